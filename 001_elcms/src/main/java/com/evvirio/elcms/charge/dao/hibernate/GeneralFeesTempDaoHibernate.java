/*
 * Registers a Spring repository for GeneralFeesTemp; all of its data access is inherited from
 * GenericDaoHibernate, which the constructor binds to that entity.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IGeneralFeesTempDao;
import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * @Description:Hibernate Data Access Object Class
 */
@Repository
public class GeneralFeesTempDaoHibernate extends GenericDaoHibernate<GeneralFeesTemp, Long> implements IGeneralFeesTempDao {

	public GeneralFeesTempDaoHibernate() {
		super(GeneralFeesTemp.class);
	}
}
