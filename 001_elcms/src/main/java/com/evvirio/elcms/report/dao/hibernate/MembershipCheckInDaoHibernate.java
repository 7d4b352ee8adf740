/*
 * Supplies raw rows for a membership report: getAllCard reads every membership card type as an
 * id/name pair from sale_membershipcardtype through the inherited Hibernate session, with no
 * mapping to an entity.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMembershipCheckInDao;
import com.evvirio.elcms.report.vo.MembershipCheckIn;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MembershipCheckInDaoHibernate extends ReportDaoHibernate implements IMembershipCheckInDao{
 
		

	@Override
	public List<MembershipCheckIn> query() {
		
		return null;
	}

	@Override
	public List<Object[]> getAllCard() {
		final String sql = "select  pkMemberShipCardType,name from sale_membershipcardtype";
 
		// Each element is an Object[] of {pkMemberShipCardType, name} in select order; there is no
		// ORDER BY, so row order is up to the database.
		List<Object[]>  obj=this.getSession().createSQLQuery(sql).list();
		return obj;
	}



	

}
