/*
 * Spring service for Place records with no logic of its own; GenericManagerImpl provides the
 * operations through the injected DAO.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IPlaceDao;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PlaceManagerImpl extends GenericManagerImpl<Place, Long> implements IPlaceManager {

	/**
	 * Puts the injected DAO into the inherited dao field used by the base class.
	 */
	@Autowired
	public void setPlaceDao(IPlaceDao dao) {
		super.dao = dao;
	}
}
