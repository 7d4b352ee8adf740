/*
 * Manages members' daily records via the generic Hibernate base and counts one member's records of
 * one type per calendar month with native SQL. It also makes the base's criteria queries list the
 * newest records first.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IMemberDailyRecordDao;
import com.evvirio.elcms.member.model.MemberDailyRecord;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class MemberDailyRecordDaoHibernate extends GenericDaoHibernate<MemberDailyRecord, Long>
		implements IMemberDailyRecordDao {

	public MemberDailyRecordDaoHibernate() {
		super(MemberDailyRecord.class);
	}

	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date, MemberDailyRecord.RecordType type) {
		Map<Integer, Integer> countMap = new HashMap<>();
		String sql = "select DATE_FORMAT(d.date,'%m') months,count(d.pkMemberDailyrecord) num from mem_dailyrecord d"
				+ " where type=:type and d.pkMember=:pkMember and d.date>=:date group by months order by d.date;";

		List<Object[]> resultList = getSession().createSQLQuery(sql).setParameter("type", type.name())
				.setParameter("pkMember", pkMember).setParameter("date", date).list();
		for (Object[] array : resultList) {
			// '%m' yields text such as "03", which is parsed to 3; the count arrives as BigInteger
			// and is narrowed to int.
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger) array[1]).intValue());
		}
		return countMap;
	}

	@Override
	protected Criteria prepareQueryCriteria(MemberDailyRecord cond) {
		// Takes the base criteria and appends a descending date order.
		return super.prepareQueryCriteria(cond).addOrder(Order.desc("date"));
	}

}
