/*
 * Spring service for package item rows, used by the package service to query, remove and save a
 * package's items.
 */
package com.evvirio.elcms.service.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.service.dao.IGeneralServicePackageItemDao;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;
import com.evvirio.elcms.service.service.IGeneralServicePackageItemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralServicePackageItemServiceImpl extends
		GenericManagerImpl<GeneralServicePackageItem, Long> implements
		IGeneralServicePackageItemService {

	/**
	 * Spring calls this setter to assign the package item DAO to the inherited dao field.
	 */
	@Autowired
	public void setServiceDao(IGeneralServicePackageItemDao dao) {
		this.dao = dao;
	}

}
