/*
 * Service for emergency contacts under a member signing that adds a lookup by signing key. Before
 * saving, it can replace a contact's submitted personal info with the stored record.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IEmergencyContactPersonDao;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.service.IEmergencyContactPersonManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmergencyContactPersonManagerImpl extends GenericManagerImpl<EmergencyContactPerson, java.lang.Long> implements IEmergencyContactPersonManager {
	private IEmergencyContactPersonDao emergencyContactPersonDao;
	@Autowired
	private IPersonalInfoService personalInfoService;

	@Autowired
	public void setDao(IEmergencyContactPersonDao dao) {
		super.dao = dao;
		this.emergencyContactPersonDao = dao;
	}

	@Override
	public List<EmergencyContactPerson> queryByMemberSign(String pkMemberSigning) {
		return emergencyContactPersonDao.queryByMemberSign(pkMemberSigning);
	}

	@Override
	public EmergencyContactPerson saveEmergencyContactPerson(EmergencyContactPerson emergencyContactPerson) {
		// 处理联系人中存在的基础资料
		if (emergencyContactPerson.getPersonalInfo().getPkPersonalInfo() != null && emergencyContactPerson.getAssociatedInput()) {
			emergencyContactPerson.setPersonalInfo(personalInfoService.get(emergencyContactPerson.getPersonalInfo().getPkPersonalInfo()));
		}
		// The save goes through the inherited generic save, and its result is cast back to the
		// contact type.
		return (EmergencyContactPerson) this.save(emergencyContactPerson);
	}
}
