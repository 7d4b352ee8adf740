/*
 * Hibernate repository for MedicalRecords that adds two member-scoped reads: an HQL list of one
 * member's records, and a native SQL count of that member's records per calendar month from a
 * start date onward. Both run on the current session supplied by GenericDaoHibernate.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IMedicalRecordsDao;
import com.evvirio.elcms.health.model.MedicalRecords;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MedicalRecordsDaoHibernate extends GenericDaoHibernate<MedicalRecords, Long> implements IMedicalRecordsDao {

	public MedicalRecordsDaoHibernate() {
		super(MedicalRecords.class);
	}

	@Override
	public List<MedicalRecords> queryByPKMember(Long pkMember) {
		// Matches the entity's pkMember property; a member with no records yields an empty list.
		return this.getSession()
				.createQuery("from MedicalRecords where pkMember =:pkMember")
				.setParameter("pkMember", pkMember)
				.list();
	}

	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date beginDate) {
		Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
		// DATE_FORMAT with '%m' gives a two-digit month such as '03', so rows from the same month
		// of different years fall into one group when beginDate is more than a year back; the date
		// bound is inclusive.
		String sql = "select DATE_FORMAT(date,'%m') months,count(pkMedicalRecords) num from health_medicalrecords where pkMember=:pkMember and date>=:date group by months order by date;";
		List<Object[]> resultList = this.getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date", beginDate)
				.list();
		for (Object[] array : resultList) {
			// Integer.valueOf turns '03' into key 3, and the cast expects the driver to return
			// COUNT as BigInteger; months without records get no key, and the HashMap keeps no
			// order.
			countMap.put(Integer.valueOf(array[0].toString()), (int)((BigInteger)array[1]).longValue());
		}
		return countMap;
	}
}
