/*
 * Manages OtherRelation records as a Spring service: the DAO passed to setDao backs both the
 * inherited generic operations and the member-signing lookup. Saving can first swap the submitted
 * personal info for the stored record.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IOtherRelationDao;
import com.evvirio.elcms.member.model.OtherRelation;
import com.evvirio.elcms.member.service.IOtherRelationManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OtherRelationManagerImpl extends GenericManagerImpl<OtherRelation, Long> implements
		IOtherRelationManager {

	private IOtherRelationDao otherRelationDao;
	@Autowired
	private IPersonalInfoService personalInfoService;

	@Autowired
	public void setDao(IOtherRelationDao dao) {
		this.dao = dao;
		// Kept next to the inherited dao field so that queryByMemberSign can be called through the
		// typed interface.
		this.otherRelationDao = dao;
	}

	@Override
	public List<OtherRelation> queryByMemberSign(String pkMemberSigning) {
		return otherRelationDao.queryByMemberSign(pkMemberSigning);
	}

	@Override
	public OtherRelation saveOtherRelation(OtherRelation otherRelation) {
		//是否关联选人
		if(otherRelation.getPersonalInfo().getPkPersonalInfo() != null && otherRelation.getAssociatedInput()){
			// The submitted personal info is replaced by the record that personalInfoService loads
			// for its key, so the saved relation links stored values rather than submitted ones.
			otherRelation.setPersonalInfo((PersonalInfo) personalInfoService.get(otherRelation.getPersonalInfo().getPkPersonalInfo()));			
		}
		return save(otherRelation);
	}

}
