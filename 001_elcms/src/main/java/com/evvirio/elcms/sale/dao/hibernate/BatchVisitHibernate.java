/*
 * Hibernate DAO for BatchVisit entities keyed by Long; all its behaviour is inherited from
 * GenericDaoHibernate, which the constructor binds to that entity class.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IBatchVisitDao;
import com.evvirio.elcms.sale.model.BatchVisit;

import org.springframework.stereotype.Repository;

@Repository
public class BatchVisitHibernate extends GenericDaoHibernate<BatchVisit, Long> implements IBatchVisitDao {
	public BatchVisitHibernate(){
		super(BatchVisit.class);
	}
}
