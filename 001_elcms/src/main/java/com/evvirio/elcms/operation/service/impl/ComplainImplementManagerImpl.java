/*
 * Generic CRUD manager for complaint implementation records, wired to its DAO by Spring through
 * setter injection.
 */
package com.evvirio.elcms.operation.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.operation.dao.IComplainImplementDao;
import com.evvirio.elcms.operation.model.ComplainImplement;
import com.evvirio.elcms.operation.service.IComplainImplementManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 投诉-事件执行信息Manager实现类
 */
@Service
public class ComplainImplementManagerImpl extends GenericManagerImpl<ComplainImplement, Long> implements IComplainImplementManager {

	private IComplainImplementDao complainImplementDao;

	@Autowired
	public void setDao(IComplainImplementDao dao) {
		// The same DAO goes into both the inherited generic field and the typed field, so generic
		// operations and typed calls reach one instance.
		this.dao = dao;
		this.complainImplementDao = dao;
	}

}
