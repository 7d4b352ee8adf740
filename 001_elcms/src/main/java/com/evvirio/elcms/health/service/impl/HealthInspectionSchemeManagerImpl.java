/*
 * Manages health inspection schemes: generic CRUD through the base class, and a per-member lookup
 * through the injected DAO.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHealthInspectionSchemeDao;
import com.evvirio.elcms.health.model.HealthInspectionScheme;
import com.evvirio.elcms.health.service.IHealthInspectionSchemeManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthInspectionSchemeManagerImpl extends GenericManagerImpl<HealthInspectionScheme,Long> implements IHealthInspectionSchemeManager{

	/**
	 * Field-injected DAO used by queryByMember. The setter below gives the base class its CRUD DAO
	 * from the same interface type.
	 */
	@Autowired
	private IHealthInspectionSchemeDao healthInspectionSchemeDao;
	
	@Autowired
	public void setDao(IHealthInspectionSchemeDao dao) {
		this.dao = dao;
	}

	@Override
	public List<HealthInspectionScheme> queryByMember(Long pkMember){
		return healthInspectionSchemeDao.queryByMember(pkMember);
	}
}
