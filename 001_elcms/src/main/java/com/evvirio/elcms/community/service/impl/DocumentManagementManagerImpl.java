/*
 * Spring service for DocumentManagement records; it adds no behaviour and relies on
 * GenericManagerImpl working through the DAO injected below.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IDocumentManagementDao;
import com.evvirio.elcms.community.model.DocumentManagement;
import com.evvirio.elcms.community.service.IDocumentManagementManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentManagementManagerImpl extends GenericManagerImpl<DocumentManagement, Long> implements
		IDocumentManagementManager {

	/**
	 * Stores the injected DAO in the inherited dao field so the base class operates on
	 * DocumentManagement records.
	 */
	@Autowired
	public void setServiceDao(IDocumentManagementDao dao) {
		super.dao = dao;
	}
	
}
