/*
 * Queries examination records for one member or for every member housed in a building, optionally
 * from a date onward, and counts a member's records per month. Building queries walk the member,
 * signing, room and building associations in HQL, while the per-month count uses native MySQL.
 * Criteria built by the generic base through prepareQueryCriteria get a newest-first order.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IExaminationRecordDao;
import com.evvirio.elcms.health.model.ExaminationRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class ExaminationRecordDaoHibernate extends GenericDaoHibernate<ExaminationRecord, Long> implements
        IExaminationRecordDao {

    public ExaminationRecordDaoHibernate() {
        super(ExaminationRecord.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExaminationRecord> queryRecords(Long pkMember, Long pkDisease) {
        List<ExaminationRecord> records = new ArrayList<ExaminationRecord>();
        // Both the member key and the disease key are bound, so only this member's records for
        // this disease are returned.
        String hql = "select e from ExaminationRecord e where e.member.pkMember = :pkMember and e.diseaseDetail.pkDiseaseDetail =:pkDisease";
        // The list returned by Hibernate is copied into a fresh ArrayList before it is returned.
        records.addAll(getSession().createQuery(hql).setParameter("pkMember", pkMember).setParameter("pkDisease", pkDisease).list());
        return records;
    }

	@Override
	public List<ExaminationRecord> queryRecordsByBuilding(Long pkBuilding) {
		// Inner joins drop records whose member has no signing, room or building; results are
		// newest first.
		String hql = "select e from ExaminationRecord e join e.member m join m.memberSigning s join s.room r join r.building b"
				+ " where b.pkBuilding = :pkBuilding order by  e.date desc";
        List<ExaminationRecord> records= getSession().createQuery(hql).setParameter("pkBuilding", pkBuilding).list();
		return records;
	}
	
	@Override
	public List<ExaminationRecord> queryRecordsByBuilding(Long pkBuilding,Date date) {
		// With a cutoff date the order flips to oldest first, and records dated exactly on the
		// cutoff are included.
		String hql = "select e from ExaminationRecord e join e.member m join m.memberSigning s join s.room r join r.building b"
				+ " where b.pkBuilding = :pkBuilding and e.date >= :date order by e.date";
        List<ExaminationRecord> records= getSession().createQuery(hql)
        		.setParameter("pkBuilding", pkBuilding)
        		.setParameter("date", date).list();
		return records;
	}

	@Override
	public List<ExaminationRecord> queryRecords(Long pkMember) {
		// Without a date this returns the member's whole history newest first.
		String hql = "select e from ExaminationRecord e where e.member.pkMember = :pkMember order by  e.date desc";
        List<ExaminationRecord> records= getSession().createQuery(hql).setParameter("pkMember", pkMember).list();
		return records;
	}
	
	@Override
	public List<ExaminationRecord> queryRecords(Long pkMember,Date date) {
		// The dated overload sorts ascending, so callers get a chronological series starting at
		// the cutoff.
		String hql = "select e from ExaminationRecord e where e.member.pkMember = :pkMember and e.date >= :date order by e.date";
        List<ExaminationRecord> records= getSession().createQuery(hql)
        		.setParameter("pkMember", pkMember)
        		.setParameter("date", date).list();
		return records;
	}
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember,Date date){
		Map<Integer,Integer> countMap=new HashMap<Integer,Integer>();
		// Grouping is by two-digit month only, so map keys run from 1 to 12 and equal months of
		// different years are summed together.
		String sql="select DATE_FORMAT(e.date,'%m') months,count(e.pkExaminationrecord) num from health_examinationrecord e where e.pkMember=:pkMember and e.date>=:date group by months order by e.date;";
		List<Object[]> resultList=getSession().createSQLQuery(sql)
				.setParameter("pkMember", pkMember)
				.setParameter("date", date)
				.list();
		for(Object[] array:resultList){
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger) array[1]).intValue());			
		}
		return countMap;
	}
	@SuppressWarnings("unchecked")
    @Override
    protected Criteria prepareQueryCriteria(ExaminationRecord cond) {
        // The base criteria built from the example condition gets a descending date order
        // appended, so generic queries list the latest examinations first.
        Criteria criteria = super.prepareQueryCriteria(cond);
       return  criteria.addOrder(Order.desc("date"));
    }
}
