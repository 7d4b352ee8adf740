/*
 * Spring service for Expendables records; GenericManagerImpl provides all behaviour through the
 * DAO injected below.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IExpendablesDao;
import com.evvirio.elcms.community.model.Expendables;
import com.evvirio.elcms.community.service.IExpendablesManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExpendablesManagerImpl
	extends GenericManagerImpl<Expendables, Long>
	implements IExpendablesManager{

	/**
	 * Assigns the injected DAO to the inherited dao field the base class works with.
	 */
	@Autowired
	public void setDao(IExpendablesDao dao) {
		super.dao = dao;
		}
}
