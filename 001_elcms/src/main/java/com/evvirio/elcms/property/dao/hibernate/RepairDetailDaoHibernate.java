/*
 * Hibernate DAO for repair details; all persistence comes from the generic DAO, configured here
 * with the entity class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IRepairDetailDao;
import com.evvirio.elcms.property.model.RepairDetail;

import org.springframework.stereotype.Repository;

/**
 * 维修明细
 */
@Repository
public class RepairDetailDaoHibernate extends GenericDaoHibernate<RepairDetail, Long> implements IRepairDetailDao {

	public RepairDetailDaoHibernate() {
		// Ties the inherited operations to the RepairDetail mapping.
		super(RepairDetail.class);
	}

}
