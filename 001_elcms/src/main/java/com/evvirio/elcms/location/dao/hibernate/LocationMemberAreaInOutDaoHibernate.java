/*
 * Hibernate-backed repository for LocationMemberAreaInOut records, picked up by Spring as a bean;
 * it inherits every operation from GenericDaoHibernate.
 */
package com.evvirio.elcms.location.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.location.dao.ILocationMemberAreaInOutDao;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;

import org.springframework.stereotype.Repository;

@Repository
public class LocationMemberAreaInOutDaoHibernate extends
		GenericDaoHibernate<LocationMemberAreaInOut, Long> implements
		ILocationMemberAreaInOutDao {

	public LocationMemberAreaInOutDaoHibernate() {
		// Tells the generic base which entity it loads and stores, since the generic type argument
		// is not available at runtime.
		super(LocationMemberAreaInOut.class);
	}

}
