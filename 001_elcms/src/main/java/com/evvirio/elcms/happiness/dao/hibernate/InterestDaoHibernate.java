/*
 * Hibernate DAO for Interest, registered as a Spring repository bean, which adds nothing to the
 * generic base; its constructor only hands the entity class up.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IInterestDao;
import com.evvirio.elcms.happiness.model.Interest;

import org.springframework.stereotype.Repository;

@Repository
public class InterestDaoHibernate extends GenericDaoHibernate<Interest, Long> implements IInterestDao {

	public InterestDaoHibernate() {
		super(Interest.class);
	}

}
