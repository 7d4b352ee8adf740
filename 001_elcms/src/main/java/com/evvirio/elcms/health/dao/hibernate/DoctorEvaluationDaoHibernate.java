/*
 * Counts one member's doctor evaluations per calendar month, by update time from a given date
 * onward, and returns a map from month number to count.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IDoctorEvaluationDao;
import com.evvirio.elcms.health.model.DoctorEvaluation;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class DoctorEvaluationDaoHibernate extends GenericDaoHibernate<DoctorEvaluation, Long> implements IDoctorEvaluationDao {

    public DoctorEvaluationDaoHibernate() {
        super(DoctorEvaluation.class);
    }
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember,Date date) {
		Map<Integer,Integer> countMap=new HashMap<Integer,Integer>();
		// '%m' yields "01" to "12", so months are grouped without regard to year; a month with no
		// evaluations gets no key rather than a zero.
		String sql="select DATE_FORMAT(updateTime,'%m') months,count(pkDoctorEvaluation) num from health_doctorevaluation where pkMember=:pkMember and updateTime>=:date group by months order by updateTime;";
		List<Object[]> resultList=getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date", date)
				.list();
		for(Object[] array:resultList){
			// The count column is cast to BigInteger, the type the driver returns for COUNT, then
			// narrowed to int.
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger) array[1]).intValue());			
		}
		return countMap;
	}
}
