/*
 * Hibernate data access for the combined device-data table. Criteria queries are limited to a
 * fixed set of application types and sorted by collection date, and a last flag can narrow them to
 * the single newest row. getMemberDataCount runs native SQL that counts one member's rows per
 * calendar month from a start date onward.
 */
package com.evvirio.elcms.device.etcomm.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.device.etcomm.dao.IEtcommDataDao;
import com.evvirio.elcms.device.etcomm.model.EtcommData;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Basic CRUD implementation for the {@link IEtcommDataDao} and model object.
 * 
 */
@Repository
public class EtcommDataDaoHibernate extends GenericDaoHibernate<EtcommData, Long> implements IEtcommDataDao {

    public EtcommDataDaoHibernate() {
        super(EtcommData.class);
    }
    
    @Override
    protected Criteria prepareQueryCriteria(EtcommData cond) {
        // Only rows whose apptype is one of these eleven names are returned, whatever else cond
        // filters on.
        Criteria criteria = super.prepareQueryCriteria(cond)
                .add(Restrictions.in("apptype", 
                        new String[]{
                                "FatDataV1",
                                "BloodPressureV1",
                                "StepDataV1",
                                "Spo2DataV1",
                                "BGDataV1",
                                "EcgStructV1",
                                "PulseData",
                                "TemperatureData",
                                "CTscanData",
                                "BUltrasonicData",
                                "NuclearData"
                        }));
        
        // isReadable guards the lookup, so a cond without a last property falls through to the
        // positiveSequence branch instead of failing.
        if (PropertyUtils.isReadable(cond, "last") &&
                Boolean.TRUE.equals(PropertyUtils.getProperty(cond, "last"))) {
            // Newest first with a single-row limit gives the most recent matching record.
            criteria.addOrder(Order.desc("collectdate"))
                .setMaxResults(1);
        }
        else if ((Boolean) PropertyUtils.getProperty(cond, "positiveSequence"))
            criteria.addOrder(Order.asc("collectdate"));
        else
            criteria.addOrder(Order.desc("collectdate"));
        
        return criteria;
    }

	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date) {
		 Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
        // DATE_FORMAT with %m yields a two-digit month such as 03, and grouping is by month alone,
        // so a start date more than a year back merges the same month from different years. A row
        // counts when its pkMember matches or its cardId equals that member's idCardNo.
        String sql = "select DATE_FORMAT(adddate,'%m') months,count(pkEtcommdata) num " +
        		"from dvc_etc_etcommdata where (pkMember=:pkMember or cardId in (select idCardNo from mem_member where pkMember=:pkMember)) " +
        		"and adddate>=:date group by months order by adddate;";
		List<Object[]> resultList = getSession().createSQLQuery(sql).setParameter("pkMember", pkMember).setParameter("date", date).list();
		for (Object[] array : resultList) {
			// The month text is parsed, so 03 becomes key 3, and the count arrives as a BigInteger
			// that is narrowed to int. Months with no rows are absent from the map rather than
			// zero.
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger)array[1]).intValue());
		}
		return countMap;
	}
}
