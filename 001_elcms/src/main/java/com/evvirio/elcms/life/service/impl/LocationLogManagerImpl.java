/*
 * Persists location log entries through the generic base class and, after each save, publishes a
 * LocationLogEvent carrying the saved entity so listeners on EventEngine can react.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.ILocationLogDao;
import com.evvirio.elcms.life.model.LocationLog;
import com.evvirio.elcms.life.service.ILocationLogManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocationLogManagerImpl extends GenericManagerImpl<LocationLog, Long> implements ILocationLogManager {

	@Autowired
	public void setDao(ILocationLogDao dao) {
		this.dao = dao;
	}
	
	@Override
	public LocationLog save(LocationLog ll) {
		LocationLog saved = super.save(ll);
		// Dispatch happens only after the save returns, so the event holds the stored object.
		EventEngine.dispatch(new LocationLogEvent(saved));
		return saved;
	}

	public static class LocationLogEvent implements IEvent {
		
		private LocationLog ll;
		
		/**
		 * Package-private constructor: only code in this package can create the event.
		 */
		LocationLogEvent(LocationLog ll) {
			this.ll = ll;
		}
		
		public LocationLog getLocationLog() {
			return ll;
		}
		
	}
}
