/*
 * Hibernate data access for AccompanyHospitalize records. The generic base supplies the CRUD and
 * query operations. This class only changes how query criteria are built, so results come back
 * ordered by the member's room number.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IAccompanyHospitalizeDao;
import com.evvirio.elcms.health.model.AccompanyHospitalize;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class AccompanyHospitalizeDaoHibernate extends GenericDaoHibernate<AccompanyHospitalize, Long> implements IAccompanyHospitalizeDao {
	public AccompanyHospitalizeDaoHibernate() {
		super(AccompanyHospitalize.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(AccompanyHospitalize cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);
		
		// The ascending room number follows the member → signing → room association path.
		CriteriaUtils.getOrCreateCriteria(criteria, "member.memberSigning.room").addOrder(Order.asc("number"));
		
		return criteria;
	}
}
