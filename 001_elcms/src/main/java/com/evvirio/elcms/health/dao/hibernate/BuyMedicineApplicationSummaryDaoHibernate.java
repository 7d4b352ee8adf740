/*
 * Hibernate data access for BuyMedicineApplicationSummary entities. The generic DAO, bound to this
 * entity class in the constructor, supplies storage and lookup.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBuyMedicineApplicationSummaryDao;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;

import org.springframework.stereotype.Repository;

@Repository
public class BuyMedicineApplicationSummaryDaoHibernate extends GenericDaoHibernate<BuyMedicineApplicationSummary, Long> implements
		IBuyMedicineApplicationSummaryDao {
	public BuyMedicineApplicationSummaryDaoHibernate() {
		super(BuyMedicineApplicationSummary.class);
	}

	@Override
	public BuyMedicineApplicationSummary createSummary() {
		return null;
	}
	

	@Override
	public BuyMedicineApplicationSummary secretaireArrange(BuyMedicineApplicationSummary buymedicineapplicationsummary) {
		// Returns the argument itself; no field is modified and nothing is written to the session.
		return buymedicineapplicationsummary;
	}

}
