/*
 * Counts, for each apartment building, the distinct rooms holding at least one member of a listed
 * status whose milk order starts inside a given window. Epoch-millisecond bounds are formatted to
 * datetime strings and bound into a native SQL query, and each building row becomes an OrderMilk.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IOrderMilkDao;
import com.evvirio.elcms.report.vo.OrderMilk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Description:奶滤 订餐数量统计
 */
 
@Repository
public class OrderMilkDaoHibernate extends ReportDaoHibernate implements IOrderMilkDao{
 
		

	@Override
	public List<OrderMilk> query(String start,String end) {
		// HH writes midnight as 00:00:00 (kk wrote 24:00:00, which the database does not read as a
		// time, so the default month matched nothing).
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// start and end are epoch milliseconds as text; a non-numeric value makes Long.valueOf
		// throw NumberFormatException, and the format uses the JVM default time zone.
		String str_start = dateFormat.format(new Date(Long.valueOf(start)));
		String str_end = dateFormat.format(new Date(Long.valueOf(end)));
		List<OrderMilk>  list = new ArrayList<OrderMilk>();
		// The DISTINCT subquery collapses several members or orders in one room into a single
		// room, so count(*) per building counts rooms, not orders; both time bounds are exclusive.
		final String sql = "\tselect b.name,count(*) from  cm_building b ,"
				+"\t\t(select distinct ms.pkRoom from mem_member m,sale_membersigning ms ,life_memmilk milk "
				+ "\t\t   where ms.pkMemberSigning = m.pkMemberSigning and milk.pkMember=m.pkMember " 
				+"\t\t\t and m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')"
				+ "\t\t\t and milk.startTime > ?  and  milk.startTime < ?  )house " 
				+"\t\t   left join  cm_room r on r.pkRoom = house.pkRoom"
				+"\t\t\t\twhere " +
				" b.useType = \'Apartment\' and "
				+ "r.pkBuilding=b.pkBuilding \tgroup by b.pkBuilding";
		List<Object[]> ordermilks = this.getSession().createSQLQuery(sql).setParameter(0, str_start).setParameter(1, str_end).list();
		for (int i = 0 ;i<ordermilks.size();i++) {
			Object [] o = ordermilks.get(i);
			// count(*) is parsed through toString, so the numeric type the driver returns does not
			// matter.
			OrderMilk milk = new OrderMilk((String)o[0],Integer.valueOf(o[1].toString()));
			list.add(milk);
		}
		
		return list;
	}



	

}
