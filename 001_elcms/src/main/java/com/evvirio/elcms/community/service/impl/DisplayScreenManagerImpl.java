/*
 * Spring service for DisplayScreen records with no logic of its own; GenericManagerImpl supplies
 * the operations through the injected DAO.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IDisplayScreenDao;
import com.evvirio.elcms.community.model.DisplayScreen;
import com.evvirio.elcms.community.service.IDisplayScreenManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DisplayScreenManagerImpl extends GenericManagerImpl<DisplayScreen, Long> implements IDisplayScreenManager {
	
	/**
	 * Hands the injected DAO to the inherited dao field used by the base class.
	 */
	@Autowired
	public void setAssetDao(IDisplayScreenDao dao) {
		super.dao = dao;
	}

}
