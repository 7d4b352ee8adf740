/*
 * Hibernate repository for PatientRegistration that adds one native SQL query counting a member's
 * registrations per month of checkInDate from a given date onward, returned as a month-to-count
 * map.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IPatientRegistrationDao;
import com.evvirio.elcms.health.model.PatientRegistration;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class PatientRegistrationDaoHibernate extends GenericDaoHibernate<PatientRegistration, Long> implements IPatientRegistrationDao {

	public PatientRegistrationDaoHibernate() {
		super(PatientRegistration.class);
	}
	
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date) {
		Map<Integer, Integer> countMap = new HashMap<Integer,Integer>();
		// Grouping is on the two-digit month alone, so a January of one year and a January of the
		// next add into one row.
		String sql = "select DATE_FORMAT(checkInDate,'%m') months,count(pkPatientRegistration) num from health_patientregistration where pkMember=:pkMember and checkInDate>=:date group by months order by checkInDate;";
		List<Object[]> resultList = this.getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date",date)
				.list();
		for(Object[] array : resultList){
			// Key '11' becomes 11, and the BigInteger count is narrowed to int; months without
			// registrations are absent from the map.
			countMap.put(Integer.valueOf(array[0].toString()), (int)((BigInteger)array[1]).longValue());
		}
		return countMap;
	}
}
