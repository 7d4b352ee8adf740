/*
 * Hibernate DAO for repair classifications; the generic DAO supplies every operation once it
 * receives the entity class.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IRepairClassifyDao;
import com.evvirio.elcms.property.model.RepairClassify;

import org.springframework.stereotype.Repository;

/**
 * 维修分类
 */
@Repository
public class RepairClassifyDaoHibernate extends GenericDaoHibernate<RepairClassify, Long> implements IRepairClassifyDao {

	public RepairClassifyDaoHibernate() {
		// Points the generic operations at the RepairClassify mapping.
		super(RepairClassify.class);
	}

}
