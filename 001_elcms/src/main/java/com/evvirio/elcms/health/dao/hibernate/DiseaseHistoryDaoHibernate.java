/*
 * Counts one member's disease history entries per calendar month from a given date onward and
 * returns a map from month number to count.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IDiseaseHistoryDao;
import com.evvirio.elcms.health.model.DiseaseHistory;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class DiseaseHistoryDaoHibernate extends GenericDaoHibernate<DiseaseHistory, Long> implements IDiseaseHistoryDao {

    public DiseaseHistoryDaoHibernate() {
        super(DiseaseHistory.class);
    }
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember,Date date) {
		Map<Integer,Integer> countMap=new HashMap<Integer,Integer>();
		// DATE_FORMAT with '%m' gives a two-digit month, so rows from the same month of different
		// years fall into one group.
		String sql="select DATE_FORMAT(diseaseTime,'%m') months,count(pkDiseaseHistory) num from health_diseasehistory where pkMember=:pkMember and diseaseTime>=:date group by months order by diseaseTime;";
		List<Object[]> resultList=getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date", date)
				.list();
		for(Object[] array:resultList){
			// Integer.valueOf turns "03" into key 3; the cast expects the driver to return COUNT
			// as BigInteger.
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger) array[1]).intValue());			
		}
		return countMap;
	}
}
