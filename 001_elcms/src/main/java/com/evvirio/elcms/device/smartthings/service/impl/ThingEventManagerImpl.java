/*
 * ThingEvent service that adds event dispatch to the generic save.
 */
package com.evvirio.elcms.device.smartthings.service.impl;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.device.smartthings.dao.IThingEventDao;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.device.smartthings.service.IThingEventManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThingEventManagerImpl extends GenericManagerImpl<ThingEvent,Long>implements IThingEventManager{

	@Autowired
	public void setDao(IThingEventDao dao){
		this.dao=dao;
	}
	/**
	 * Dispatches the entity returned by the save, not the argument, and only after the save
	 * returns; if saving throws, no event is sent.
	 */
	@Override
	public ThingEvent save(ThingEvent object) {
		ThingEvent te=(ThingEvent) super.save(object);
		EventEngine.dispatch(te,false);
		return te;
	}

}
