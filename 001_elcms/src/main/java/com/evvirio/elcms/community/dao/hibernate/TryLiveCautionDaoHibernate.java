/*
 * Repository for TryLiveCaution with one HQL lookup returning every caution whose pkMember equals
 * the given key.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.ITryLiveCautionDao;
import com.evvirio.elcms.community.model.TryLiveCaution;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TryLiveCautionDaoHibernate extends GenericDaoHibernate<TryLiveCaution, Long> implements ITryLiveCautionDao{

	public TryLiveCautionDaoHibernate() {
		super(TryLiveCaution.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TryLiveCaution> queryByPKMember(Long pkMember) {
		// Returns an empty list when the member has no cautions.
		return getSession().createQuery("from TryLiveCaution where pkMember = ?").setParameter(0, pkMember).list();
	}

	
}
