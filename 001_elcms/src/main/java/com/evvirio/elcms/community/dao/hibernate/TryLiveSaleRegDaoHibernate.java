/*
 * Repository for TryLiveSaleReg that looks up the sale registration belonging to one try-live
 * batch.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ITryLiveSaleRegDao;
import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class TryLiveSaleRegDaoHibernate extends GenericDaoHibernate<TryLiveSaleReg, Long> implements ITryLiveSaleRegDao{

	public TryLiveSaleRegDaoHibernate() {
		super(TryLiveSaleReg.class);
	}

	@Override
	public TryLiveSaleReg queryByBatch(Long pkTryLiveBatch) {
		// uniqueResult returns null when the batch has no registration and throws when it has more
		// than one.
		TryLiveSaleReg	tryLiveSaleReg = (TryLiveSaleReg) getSession().createQuery(
				"from TryLiveSaleReg where tryLiveBatch.pkTryLiveBatch =?").setParameter(0, pkTryLiveBatch).uniqueResult();
		return tryLiveSaleReg;
	}


}
