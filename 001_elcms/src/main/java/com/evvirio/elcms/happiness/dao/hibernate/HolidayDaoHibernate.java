/*
 * Hibernate DAO for Holiday, implementing IHoildayDao, that adds nothing to the generic base; its
 * constructor only hands the entity class up.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IHoildayDao;
import com.evvirio.elcms.happiness.model.Holiday;

import org.springframework.stereotype.Repository;

@Repository
public class HolidayDaoHibernate extends GenericDaoHibernate<Holiday, Long> implements IHoildayDao {

	public HolidayDaoHibernate() {
		super(Holiday.class);
	}

}
