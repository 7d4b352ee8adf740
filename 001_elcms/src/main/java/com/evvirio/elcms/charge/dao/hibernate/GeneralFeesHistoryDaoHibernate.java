/*
 * Registers a Spring repository for GeneralFeesHistory; all of its data access is inherited from
 * GenericDaoHibernate, which the constructor binds to that entity class.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IGeneralFeesHistoryDao;
import com.evvirio.elcms.charge.model.GeneralFeesHistory;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * @desc:Hibernate Data Access Object Class
 */
@Repository
public class GeneralFeesHistoryDaoHibernate extends GenericDaoHibernate<GeneralFeesHistory, Long> implements IGeneralFeesHistoryDao {

	public GeneralFeesHistoryDaoHibernate() {
		super(GeneralFeesHistory.class);
	}
}
