/*
 * Hibernate data access for AllergicHistory records. It lists one member's entries via HQL, and
 * counts a member's entries per month from a start date using native SQL against
 * health_allergichistory.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IAllergicHistoryDao;
import com.evvirio.elcms.health.model.AllergicHistory;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class AllergicHistoryDaoHibernate extends GenericDaoHibernate<AllergicHistory, Long> implements IAllergicHistoryDao{
	public AllergicHistoryDaoHibernate() {
		super(AllergicHistory.class);
	}

	@Override
	public List<AllergicHistory> queryByPKMember(Long pkMember) {		
		// Positional parameter 0 binds pkMember; a member with no records yields an empty list.
		return getSession().createQuery("from AllergicHistory where pkMember = ?").setParameter(0, pkMember).list();
	}

	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date beginDate) {
		Map<Integer, Integer> countMap = new HashMap<>();
		// Grouping is by two-digit month only, so entries from the same month of different years
		// share one count.
		String sql = "select DATE_FORMAT(date,'%m') months,count(pkAllergicHistory) num from health_allergichistory where pkMember=:pkMember and date>=:date group by months order by date;";
		List<Object[]> resultList = getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date", beginDate)
				.list();
		for (Object[] array : resultList) {
			// A row ('03', 5) becomes key 3 with value 5. The count column is read as BigInteger
			// before narrowing to int.
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger)array[1]).intValue());
		}
		return countMap;
	}
	

}
