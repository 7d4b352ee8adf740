/*
 * Hibernate DAO for ThingEvent; the constructor hands the entity class to the generic base so its
 * inherited operations work on ThingEvent.
 */
package com.evvirio.elcms.device.smartthings.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.device.smartthings.dao.IThingEventDao;
import com.evvirio.elcms.device.smartthings.model.ThingEvent;

import org.springframework.stereotype.Repository;

@Repository
public class ThingEventDaoHibernate extends GenericDaoHibernate<ThingEvent,Long>implements IThingEventDao{

	public ThingEventDaoHibernate() {
		super(ThingEvent.class);
	}

	
}
