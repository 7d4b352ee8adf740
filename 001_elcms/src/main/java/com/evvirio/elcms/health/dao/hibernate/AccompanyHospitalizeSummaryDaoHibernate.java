/*
 * Hibernate data access for AccompanyHospitalizeSummary entities. Persistence and queries come
 * from the generic base, which is bound to this class in the constructor.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeSummaryDao;
import com.evvirio.elcms.health.model.AccompanyHospitalizeSummary;

import org.springframework.stereotype.Repository;

@Repository
public class AccompanyHospitalizeSummaryDaoHibernate extends GenericDaoHibernate<AccompanyHospitalizeSummary, Long> implements
		IAccompanyHospitalizeSummaryDao {
	public AccompanyHospitalizeSummaryDaoHibernate() {
		super(AccompanyHospitalizeSummary.class);
	}

	@Override
	public AccompanyHospitalizeSummary createSummary() {
		return null;
	}
	
	@Override
	public AccompanyHospitalizeSummary secretaireArrange(AccompanyHospitalizeSummary buymedicineapplicationsummary) {
		// Hands back the same instance it was given; nothing is saved or changed here.
		return buymedicineapplicationsummary;
	}

}
