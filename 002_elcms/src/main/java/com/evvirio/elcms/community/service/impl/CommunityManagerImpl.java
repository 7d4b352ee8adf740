/*
 * Service layer for communities that wires ICommunityDao into the generic manager. It overrides
 * save so that every saved community, new or existing, is announced through a CommunityAddEvent.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ICommunityDao;
import com.evvirio.elcms.community.event.CommunityAddEvent;
import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.community.service.ICommunityManager;
import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** CommunityManagerImpl.
 *
 * */
@Service
public class CommunityManagerImpl extends GenericManagerImpl<Community, Long>
		implements ICommunityManager {

	@Autowired
	public void setCommunityDao(ICommunityDao dao) {
		this.dao = dao;
	}
	@Override
	public Community save(Community object) {
		Community community = super.save(object);

		// The event is built only after super.save returns, so listeners receive the instance that
		// save handed back.
		CommunityAddEvent addEvent = new CommunityAddEvent();
		addEvent.setCommunity(community);
		EventEngine.dispatch(addEvent);

		return community;
	}
}
