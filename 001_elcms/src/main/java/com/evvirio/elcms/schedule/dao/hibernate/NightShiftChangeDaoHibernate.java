/*
 * Binds the generic Hibernate DAO to NightShiftChange entities with Long keys; every operation it
 * offers comes from the base class.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.INightShiftChangeDao;
import com.evvirio.elcms.schedule.model.NightShiftChange;

import org.springframework.stereotype.Repository;

@Repository
public class NightShiftChangeDaoHibernate extends
		GenericDaoHibernate<NightShiftChange, Long> implements
		INightShiftChangeDao {

	public NightShiftChangeDaoHibernate() {
		super(NightShiftChange.class);
	}

}
