/*
 * Hibernate repository for PharmacyTakeNotes; beyond the inherited operations, it counts a
 * member's notes per month of startTime from beginDate onward into a map from month number to
 * count.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPharmacyTakeNotesDao;
import com.evvirio.elcms.health.model.PharmacyTakeNotes;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PharmacyTakeNotesDaoHibernate extends GenericDaoHibernate<PharmacyTakeNotes, Long> implements IPharmacyTakeNotesDao {

	public PharmacyTakeNotesDaoHibernate() {
		super(PharmacyTakeNotes.class);
	}

	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date beginDate) {
		Map<Integer, Integer> countMap = new HashMap<Integer,Integer>();
		// startTime >= :date includes beginDate itself; months are grouped by '%m' only, so the
		// same month across years merges into one count.
		String sql = "select DATE_FORMAT(startTime,'%m') months,count(pkPharmacyTakeNotes) num from health_pharmacytakenotes where pkMember=:pkMember and startTime>=:date group by months order by startTime;";
		List<Object[]> resultList = this.getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date", beginDate)
				.list();
		for (Object[] array : resultList) {
			// The cast expects COUNT to arrive as BigInteger; for example, a row ('07', 5) becomes
			// key 7 mapped to 5.
			countMap.put(Integer.valueOf(array[0].toString()), (int)((BigInteger)array[1]).longValue());
		}
		return countMap;
	}
}
