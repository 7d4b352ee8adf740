/*
 * Hibernate-backed repository for LocationAreaCoordinate, registered as a Spring bean; all of its
 * behaviour comes from GenericDaoHibernate.
 */
package com.evvirio.elcms.location.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.location.dao.ILocationAreaDao;
import com.evvirio.elcms.location.model.LocationAreaCoordinate;

import org.springframework.stereotype.Repository;

@Repository
public class LocationAreaDaoHibernate extends
		GenericDaoHibernate<LocationAreaCoordinate, Long> implements
		ILocationAreaDao {

	public LocationAreaDaoHibernate() {
		// Passes the entity class to the generic base, because the type argument alone is erased
		// at runtime.
		super(LocationAreaCoordinate.class);
	}

}
