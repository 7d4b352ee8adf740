/*
 * Spring repository that binds the generic Hibernate DAO to OperationRecord entities with Long ids
 * by passing the entity class to its constructor.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.IOperationRecordDao;
import com.evvirio.elcms.core.model.OperationRecord;

import org.springframework.stereotype.Repository;

@Repository
public class OperationRecordDaoHibernate extends GenericDaoHibernate<OperationRecord,Long> implements IOperationRecordDao{
	public OperationRecordDaoHibernate() {
		super(OperationRecord.class);
	}
}
