/*
 * Spring service giving the generic CRUD operations of GenericManagerImpl for MemberInterestGroup
 * records with Long keys, backed by the member interest group DAO.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IMemberInterestGroupDao;
import com.evvirio.elcms.happiness.model.MemberInterestGroup;
import com.evvirio.elcms.happiness.service.IMemberInterestGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberInterestGroupService extends
		GenericManagerImpl<MemberInterestGroup, Long> implements
		IMemberInterestGroupService {
	
	@Autowired private IMemberInterestGroupDao memberInterestGroupDao;
	
	/**
	 * Setter injection fills the inherited dao field that all generic operations read.
	 */
	@Autowired
	public void setDao(IMemberInterestGroupDao dao) {
		this.dao = dao;
	}

}
