/*
 * Repository for TryLiveBatch. Criteria queries built by the base class are sorted by batch code.
 * queryByDate reads batches still running on a given date through native SQL and rebuilds each
 * one, fetching its TryLiveProduct through the injected product DAO.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ITryLiveBatchDao;
import com.evvirio.elcms.community.dao.ITryLiveProductDao;
import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.community.model.TryLiveProduct;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TryLiveBatchDaoHibernate extends GenericDaoHibernate<TryLiveBatch, Long> implements ITryLiveBatchDao{

	public TryLiveBatchDaoHibernate() {
		super(TryLiveBatch.class);
	}
	
	@Autowired
	private ITryLiveProductDao tryLiveProductDao;
	
	@Override
	protected Criteria prepareQueryCriteria(TryLiveBatch cond) {
		// Adds ascending batchcode ordering to the criteria the base class builds from the
		// condition.
		Criteria criteria = super.prepareQueryCriteria(cond);
		criteria.addOrder(Order.asc("batchcode"));
		return criteria;
	}

	@Override
	public List<TryLiveBatch> queryByDate(Date tryLiveDate) {
		// A batch matches when its start plus its days is on or after the given date; starting on
		// the 1st with 5 days, it ends on the 6th and matches dates up to then. DATE_ADD with
		// INTERVAL is MySQL syntax.
		String sql = "Select pkTryLiveBatch,batchcode,days,description,peoples,tryLiveDate,version,pkTryLiveProduct from cm_trylivebatch where DATE_ADD(trylivedate,INTERVAL days DAY) >=?";
		List<Object[]> object = getSession().createSQLQuery(sql).setParameter(0, tryLiveDate).list();
		List<TryLiveBatch> list =new ArrayList<TryLiveBatch>();
		for (int i = 0; i < object.size(); i++) {
			Object[] obj = object.get(i);
			// One product lookup per row, so n batches cost n extra get calls.
			TryLiveProduct tryLiveProduct = tryLiveProductDao.get(Long.valueOf(obj[7].toString()));
			TryLiveBatch tryLiveBatch = new TryLiveBatch();
			tryLiveBatch.setPkTryLiveBatch(Long.valueOf(obj[0].toString()));
			tryLiveBatch.setBatchcode(obj[1].toString());
			// Null days, peoples and version stay null; the others are parsed from text so any
			// numeric column type works.
			tryLiveBatch.setDays(obj[2]==null?null:Integer.parseInt(obj[2].toString()));
			tryLiveBatch.setDescription(obj[3].toString());
			tryLiveBatch.setPeoples(obj[4]==null?null:Integer.parseInt(obj[4].toString()));
			tryLiveBatch.setTryLiveDate((Date)obj[5]);
			tryLiveBatch.setVersion(obj[6]==null?null:Integer.parseInt(obj[6].toString()));
			tryLiveBatch.setTryLiveProduct(tryLiveProduct);
			list.add(tryLiveBatch);
		}
		return list;
	}

}
