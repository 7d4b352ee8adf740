/*
 * Stores outing records, sorts criteria queries by the room number of each record's member, and
 * counts a member's outings per month with native SQL.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IGoOutRecordDao;
import com.evvirio.elcms.life.model.GoOutRecord;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class GoOutRecordDaoHibernate extends GenericDaoHibernate<GoOutRecord,Long> implements IGoOutRecordDao {

	public GoOutRecordDaoHibernate() {
		super(GoOutRecord.class);
	}
	
	@Override
	protected Criteria prepareQueryCriteria(GoOutRecord cond) {
		Criteria criteria = super.prepareQueryCriteria(cond);
		// The order goes on the sub-criteria for the member.memberSigning.room path, yet the outer
		// criteria is returned, so callers keep working on the root entity.
		CriteriaUtils.getOrCreateCriteria(criteria, "member.memberSigning.room")
		.addOrder(Order.asc("number"));
		return criteria;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Integer, Integer> getMemberDataCount(Long pkMember, Date date) {
		Map<Integer, Integer> countMap=new HashMap<Integer, Integer>();
		// DATE_FORMAT with %m yields a two-digit month such as 03, which later becomes the key 3;
		// rows from the same month of different years fall into one group.
		String sql="select DATE_FORMAT(outDate,'%m') months,count(pkGoOutRecord) num from life_gooutrecord where pkMember=:pkMember and outDate>=:date group by months order by outDate;";
		List<Object[]> resultList=this.getSession().createSQLQuery(sql)
				    .setParameter("pkMember", pkMember)
				    .setParameter("date",date)
				    .list();
		for(Object[] array: resultList){
			// The cast expects the driver to return the count as BigInteger; the map is a HashMap,
			// so callers cannot rely on month order.
			countMap.put(Integer.valueOf(array[0].toString()), ((BigInteger) array[1]).intValue());
		}
		return countMap;
	}

}
