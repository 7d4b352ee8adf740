/*
 * Hibernate DAO for Feedback that reuses the generic DAO and changes only how query criteria are
 * built, so that results come back sorted newest first.
 */
package com.evvirio.elcms.support.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.support.dao.IFeedbackDao;
import com.evvirio.elcms.support.model.Feedback;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * <p>Title: DAO hibernate实现层 </p>
 */
@Repository
public class FeedbackDaoHibernate extends GenericDaoHibernate<Feedback, Long> implements IFeedbackDao {

	public FeedbackDaoHibernate() {
		 super(Feedback.class);
	}

	@Override
	protected Criteria prepareQueryCriteria(Feedback cond) {
		// The parent criteria with filters from cond are extended, and descending createDate order
		// is added last.
		Criteria criteria = super.prepareQueryCriteria(cond);
        criteria.addOrder(Order.desc("createDate"));
        return criteria;
	}
	
}
