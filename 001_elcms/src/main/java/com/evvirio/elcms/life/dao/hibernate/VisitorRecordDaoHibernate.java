/*
 * Hibernate DAO for VisitorRecord entries whose one query counts a member's visitor records per
 * month from a given date on, returning them keyed by month number.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IVisitorRecordDao;
import com.evvirio.elcms.life.model.VisitorRecord;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class VisitorRecordDaoHibernate extends GenericDaoHibernate<VisitorRecord, Long> implements IVisitorRecordDao {

	public VisitorRecordDaoHibernate() {
		super(VisitorRecord.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date) {
		Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
		// Grouping uses the two-digit month only, so records in the same month of different years
		// are counted together; e.g. visits in March of two years both count under 3.
		String sql = "select DATE_FORMAT(visitorTime,'%m') months,count(pkVisitorRecord) num from life_visitorrecord where pkMember=:pkMember and visitorTime>=:date group by months order by visitorTime;";
		List<Object[]> resultList = getSession().createSQLQuery(sql).setParameter("pkMember", pkMember).setParameter("date", date).list();

		for (Object[] array : resultList) {
			// Integer.valueOf drops the leading zero ("09" becomes 9); the count arrives as
			// BigInteger and is narrowed to int.
			countMap.put(Integer.valueOf(array[0].toString()), (int) ((BigInteger) array[1]).longValue());
		}
		return countMap;
	}

}
