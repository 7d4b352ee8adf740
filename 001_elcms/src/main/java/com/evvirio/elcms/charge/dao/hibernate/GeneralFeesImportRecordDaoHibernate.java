/*
 * Registers a Spring repository for GeneralFeesImportRecord entities; every data-access operation
 * comes from GenericDaoHibernate, which the no-argument constructor binds to that class.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IGeneralFeesImportRecordDao;
import com.evvirio.elcms.charge.model.GeneralFeesImportRecord;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * @Description:Hibernate Data Access Object Class
 */
@Repository
public class GeneralFeesImportRecordDaoHibernate extends GenericDaoHibernate<GeneralFeesImportRecord, Long> implements IGeneralFeesImportRecordDao {

	public GeneralFeesImportRecordDaoHibernate() {
		super(GeneralFeesImportRecord.class);
	}
}
