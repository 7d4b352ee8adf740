/*
 * Saves relatives through the generic manager and lists them by member signing through the
 * relative DAO. When a relative is flagged as associated input and already carries a personal-info
 * key, the stored personal-info record loaded by that key replaces the submitted one before the
 * save.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.sale.dao.IRelativeDao;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IRelativeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RelativeManagerImpl extends GenericManagerImpl<Relative, Long> implements IRelativeManager {
	private IRelativeDao relativeDao;
	
	@Autowired
	private IPersonalInfoService personalInfoService;
	
    /**
     * Puts the one injected DAO in both the inherited generic field and the typed field, so the
     * generic save and the member-signing query work on the same DAO.
     */
    @Autowired
    public void setDao(IRelativeDao dao) {
        this.dao = dao;
        this.relativeDao = dao;
    }

	@Override
	public List<Relative> queryByMemberSign(String pkMemberSigning) {
		return relativeDao.queryByMemberSign(pkMemberSigning);
	}
	
	@Override
	public Relative saveRelative(Relative relative){
		// Only a relative whose personal info already has a key and whose associated-input flag is
		// set gets the loaded record; any other relative is saved with the personal info it was
		// submitted with.
		if(relative.getPersonalInfo().getPkPersonalInfo()!=null){
			if(relative.getAssociatedInput()){
				relative.setPersonalInfo(personalInfoService.get(relative.getPersonalInfo().getPkPersonalInfo()));	
			}
		}
		
		return this.save(relative);
	}
	
}
