/*
 * Hibernate DAO for ShackApply records whose own query counts a member's applications per calendar
 * month from a start date onward, returning a map from month number to count.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IShackApplyDao;
import com.evvirio.elcms.life.model.ShackApply;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class ShackApplyDaoHibernate extends GenericDaoHibernate<ShackApply, Long> implements IShackApplyDao {

	public ShackApplyDaoHibernate(){
		super(ShackApply.class);
	}

	@Override
	public Boolean approval(String[] pkShackApplys) {
		return null;
	}

	@Override
	public Boolean rebut(String[] pkShackApplys) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date) {
		Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
		// DATE_FORMAT with %m gives only the two-digit month, so applications in the same month of
		// different years fall into one group.
		String sql = "select DATE_FORMAT(s.date,'%m') months,count(s.pkShackApply) num from life_shackapply s where s.pkMember=:pkMember and s.date>=:date group by months order by s.date;";
		List<Object[]> resultList = getSession().createSQLQuery(sql).setParameter("pkMember", pkMember).setParameter("date", date).list();

		for (Object[] array : resultList) {
			// Integer.valueOf turns a key such as "03" into 3; the native count arrives as
			// BigInteger and is narrowed to int.
			countMap.put(Integer.valueOf(array[0].toString()), (int) ((BigInteger) array[1]).longValue());
		}
		return countMap;
	}
}
