/*
 * Hibernate data access for BuyMedicineApplication records. The generic base provides persistence
 * and querying. Query criteria are extended so that results are sorted by the number of the room
 * tied to each member's signing.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IBuyMedicineApplicationDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class BuyMedicineApplicationDaoHibernate extends GenericDaoHibernate<BuyMedicineApplication, Long> implements IBuyMedicineApplicationDao {
	public BuyMedicineApplicationDaoHibernate() {
		super(BuyMedicineApplication.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(BuyMedicineApplication cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);
		
		// The ordering goes on the criteria for the member → signing → room path, ascending by
		// room number.
		CriteriaUtils.getOrCreateCriteria(criteria, "member.memberSigning.room").addOrder(Order.asc("number"));
		
		return criteria;
	}
}
