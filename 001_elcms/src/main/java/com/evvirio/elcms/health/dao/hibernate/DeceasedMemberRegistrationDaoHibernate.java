/*
 * Hibernate data access for DeceasedMemberRegistration records. Querying relies on the generic
 * DAO's criteria as they are.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IDeceasedMemberRegistrationDao;
import com.evvirio.elcms.health.model.DeceasedMemberRegistration;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository
public class DeceasedMemberRegistrationDaoHibernate extends GenericDaoHibernate<DeceasedMemberRegistration, Long> implements IDeceasedMemberRegistrationDao {
	public DeceasedMemberRegistrationDaoHibernate() {
		super(DeceasedMemberRegistration.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(DeceasedMemberRegistration cond) {
		// Delegates to the base unchanged, so queries get no extra ordering or filters here.
		return super.prepareQueryCriteria(cond);
	}
	
}
