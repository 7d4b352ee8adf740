/*
 * Reads assistant device positions through the generic Hibernate DAO and adds a lookup of one
 * device's newest row by IMEI. Limiting the query to one result makes uniqueResult return at most
 * that row, and null when the device has none.
 */
package com.evvirio.elcms.assistant.api.dao.hibernate;

import com.evvirio.elcms.assistant.api.dao.IAssistantLocationDao;
import com.evvirio.elcms.assistant.api.model.AssistantLocation;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AssistantLocationDaoHibernate extends GenericDaoHibernate<AssistantLocation, Long>
		implements IAssistantLocationDao {

	/**
	 * Passing the entity class lets the generic DAO's inherited operations work on
	 * AssistantLocation.
	 */
	public AssistantLocationDaoHibernate() {
		super(AssistantLocation.class);
	}

	@Override
	public AssistantLocation getLatest(String imei) {
		// Newest fix first; of two rows with the same time the later-inserted one wins.
		return (AssistantLocation) getSession()
				.createQuery("from AssistantLocation where imei = :imei order by time desc, pkAssistantLocation desc")
				.setParameter("imei", imei)
				.setMaxResults(1)
				.uniqueResult();
	}
}
