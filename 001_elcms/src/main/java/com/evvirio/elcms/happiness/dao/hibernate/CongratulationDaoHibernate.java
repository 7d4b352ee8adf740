/*
 * Hibernate DAO for Congratulation, registered as a Spring repository bean, which adds nothing to
 * the generic base; its constructor only hands the entity class up.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.ICongratulationDao;
import com.evvirio.elcms.happiness.model.Congratulation;

import org.springframework.stereotype.Repository;

@Repository
public class CongratulationDaoHibernate extends GenericDaoHibernate<Congratulation, Long> implements ICongratulationDao {

	public CongratulationDaoHibernate() {
		super(Congratulation.class);
	}

}
