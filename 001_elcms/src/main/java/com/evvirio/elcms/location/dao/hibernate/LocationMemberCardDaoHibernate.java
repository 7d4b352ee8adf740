/*
 * Hibernate-backed repository for LocationMemberCard, registered with Spring; it has no methods of
 * its own beyond the generic base.
 */
package com.evvirio.elcms.location.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.location.dao.ILocationMemberCardDao;
import com.evvirio.elcms.location.model.LocationMemberCard;

import org.springframework.stereotype.Repository;

@Repository
public class LocationMemberCardDaoHibernate extends
		GenericDaoHibernate<LocationMemberCard, Long> implements
		ILocationMemberCardDao {

	public LocationMemberCardDaoHibernate() {
		// Supplies the entity class to the generic base, because erasure hides the type argument
		// at runtime.
		super(LocationMemberCard.class);
	}

}
