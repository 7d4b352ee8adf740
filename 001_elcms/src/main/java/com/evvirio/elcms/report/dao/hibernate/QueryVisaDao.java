/*
 * Returns visa rows (key, start, end, member, version) ending exactly day days from today, as raw
 * Object arrays ordered by the member's room number.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IQueryVisa;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class QueryVisaDao extends ReportDaoHibernate implements IQueryVisa {

	@Override
	public List<Object[]> getQueryVisa(int day) {
		// A negative day matches nothing, because the end date must also be today or later.
		String sql=" select a.pkVisa,a.startTime,a.endTime,a.pkMember,a.version "+
		" from life_visa a, mem_member mm, sale_membersigning sm, cm_room cr "+
		" where  a.pkMember=mm.pkMember"+
		" and mm.pkMemberSigning=sm.pkMemberSigning "+
		" and sm.pkRoom=cr.pkRoom"+
		" and TO_DAYS(a.endTime) - TO_DAYS(NOW()) ="+day+" and TO_DAYS(a.endTime) >=TO_DAYS(NOW()) "+
		" order by cr.number ";
		List<Object[]> obj=getSession().createSQLQuery(sql).list();
		return obj;
	}

}
