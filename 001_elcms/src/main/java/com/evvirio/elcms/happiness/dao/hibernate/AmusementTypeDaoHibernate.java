/*
 * Hibernate DAO for AmusementType, registered as a Spring repository bean, which adds nothing to
 * the generic base; its constructor only hands the entity class up.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IAmusementTypeDao;
import com.evvirio.elcms.happiness.model.AmusementType;

import org.springframework.stereotype.Repository;

@Repository
public class AmusementTypeDaoHibernate extends GenericDaoHibernate<AmusementType, Long> implements IAmusementTypeDao {

	public AmusementTypeDaoHibernate() {
		super(AmusementType.class);
	}

}
