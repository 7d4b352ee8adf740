/*
 * Hibernate DAO for repairs that adds two native SQL lookups to the generic ones: the highest
 * stored repair number and the check-out repair linked to a given repair.
 */
package com.evvirio.elcms.property.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.property.dao.IRepairDao;
import com.evvirio.elcms.property.model.Repair;

import org.springframework.stereotype.Repository;

/**
 * 维修的DaoHibernate实现类
 */
@Repository
public class RepairDaoHibernate extends GenericDaoHibernate<Repair, Long> implements IRepairDao {

	public RepairDaoHibernate() {
		super(Repair.class);
	}

	@Override
	public String queryMaxRepairNo() {
		String sql = "select max(repairNo) from prop_repair";
		// MAX over an empty table yields a single null, so null is returned when no repairs exist;
		// any other value is returned as its text.
		Object maxRepairNo = getSession().createSQLQuery(sql).uniqueResult();
		return maxRepairNo == null ? null : maxRepairNo.toString();
	}

	@Override
	public String queryCheckOutRepair(Repair repair) {
		String sql = "select pkCheckOutRepair from prop_checkoutrepair_detail where pkRepair=:pkRe";
		// uniqueResult throws when more than one detail row references the repair, and returns
		// null when none does.
		Object pkCheckOutRepair = getSession().createSQLQuery(sql).setParameter("pkRe", repair.getPkRepair()).uniqueResult();
		return pkCheckOutRepair == null ? null : pkCheckOutRepair.toString();
	}

}
