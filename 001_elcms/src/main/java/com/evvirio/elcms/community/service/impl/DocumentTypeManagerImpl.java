/*
 * Spring service for DocumentType records with no logic of its own; GenericManagerImpl supplies
 * the operations through the injected DAO.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IDocumentTypeDao;
import com.evvirio.elcms.community.model.DocumentType;
import com.evvirio.elcms.community.service.IDocumentTypeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentTypeManagerImpl extends GenericManagerImpl<DocumentType, Long> implements
		IDocumentTypeManager {

	/**
	 * Passes the injected DAO to the inherited dao field used by the base class methods.
	 */
	@Autowired
	public void setServiceDao(IDocumentTypeDao dao) {
		super.dao = dao;
	}
	
}
