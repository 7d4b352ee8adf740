/*
 * Counts customers grouped by membership card type and purchase intention, limited to customers
 * whose lastVisitDate lies within the inclusive range and who have at least one contact record.
 * Each grouped row becomes a CustomerStatistics holding the card type's key and name, the
 * intention and the count.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICustomerStatisticsDao;
import com.evvirio.elcms.report.vo.CustomerStatistics;
import com.evvirio.elcms.sale.dao.IMemberShipCardTypeDao;
import com.evvirio.elcms.sale.model.Customer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CustomerStatisticsDaoHibernate extends ReportDaoHibernate implements ICustomerStatisticsDao {

	@Autowired
	private IMemberShipCardTypeDao cardDao;

	@SuppressWarnings("unchecked")
	@Override
	public List<CustomerStatistics> query(Date start, Date end) {
		List<CustomerStatistics> list = new ArrayList<CustomerStatistics>();
		// The IN subquery counts a customer once however many contact records they have. Customers
		// with a null intention are excluded, which keeps the valueOf call below from receiving
		// null.
		String sql = "select t.pkMemberShipCardType,t.name, c.intention, count(1) from sale_customer c, sale_membershipcardtype t "+
                "where c.pkMembershipCardType = t.pkMemberShipCardType "+
                " and c.intention is not null and c.pkCustomer in (select cc.pkCustomer "+
                "                         from sale_customer cc, "+
                "                            sale_contactrecord cr "+
                "                         where cc.pkCustomer = cr.pkCustomer "+
                "                           and cc.lastVisitDate >= :start "+
                "                           and cc.lastVisitDate <= :end) "+
                "group by t.pkMemberShipCardType, c.intention";
		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter("start", start).setParameter("end", end).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			CustomerStatistics statistics = new CustomerStatistics();
			// The key and the count(1) value are cast to BigInteger, the type the driver is
			// expected to return for these columns.
			statistics.setCardType(new CustomerStatistics.MemberShipCardType(((BigInteger)o[0]).longValue(),o[1].toString()));
			statistics.setIntention(Customer.Intention.valueOf(o[2].toString()));
			statistics.setCount(((BigInteger)o[3]).intValue());
			list.add(statistics);
		}
		return  list ;
	}	
}
