/*
 * Supplier service built on the generic manager; its only own code injects the supplier DAO into
 * the inherited dao field the generic operations use.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.property.dao.ISupplierDao;
import com.evvirio.elcms.property.model.Supplier;
import com.evvirio.elcms.property.service.ISupplierManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 供货商
 * @ClassName SupplierManagerImpl   
 */
@Service
public class SupplierManagerImpl extends GenericManagerImpl<Supplier, Long> implements ISupplierManager {
	
	@Autowired
	public void setDao(ISupplierDao dao) {
		this.dao = dao;
	}
}
