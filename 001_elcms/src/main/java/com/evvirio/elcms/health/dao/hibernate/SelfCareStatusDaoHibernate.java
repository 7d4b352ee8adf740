/*
 * The constructor binds the generic operations to SelfCareStatusType entities keyed by Long; no
 * other code is declared in this repository.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.ISelfCareStatusDao;
import com.evvirio.elcms.health.model.SelfCareStatusType;

import org.springframework.stereotype.Repository;

@Repository
public class SelfCareStatusDaoHibernate extends GenericDaoHibernate<SelfCareStatusType, Long> implements ISelfCareStatusDao {

	public SelfCareStatusDaoHibernate() {
		super(SelfCareStatusType.class);
	}
}
