/*
 * Manages FamilyAnniversary records with inherited generic CRUD and adds a lookup of all
 * anniversaries belonging to one member.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IFamilyAnniversaryDao;
import com.evvirio.elcms.happiness.model.FamilyAnniversary;
import com.evvirio.elcms.happiness.service.IFamilyAnniversaryManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FamilyAnniversaryServiceImpl extends GenericManagerImpl<FamilyAnniversary,Long> implements IFamilyAnniversaryManager  {

	/**
	 * Holds the DAO as its own type so that queryByMember, which the generic field does not
	 * expose, can be called on it.
	 */
	@Autowired
	private IFamilyAnniversaryDao familyAnniversaryDao;
	
	@Autowired
	public void setDao(IFamilyAnniversaryDao dao) {

		// Both the inherited field and the typed field are set to the same DAO, so generic and
		// member lookups use one data source.
		this.dao = dao;
		familyAnniversaryDao = dao;
	}

	@Override
	public List<FamilyAnniversary> queryByMemberPK(Long pkMember) {
		return familyAnniversaryDao.queryByMember(pkMember);
	}

}
