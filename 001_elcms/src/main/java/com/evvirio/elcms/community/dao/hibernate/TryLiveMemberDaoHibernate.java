/*
 * Repository for TryLiveMember that finds the try-live member tied to a membership card key
 * through HQL.
 */
package com.evvirio.elcms.community.dao.hibernate;

import java.util.List;

import com.evvirio.elcms.community.dao.ITryLiveMemberDao;
import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class TryLiveMemberDaoHibernate extends GenericDaoHibernate<TryLiveMember, Long> implements ITryLiveMemberDao{

	public TryLiveMemberDaoHibernate() {
		super(TryLiveMember.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public TryLiveMember getTryLiveMember(Long pkMemberShipCard) {
		List<TryLiveMember> list = getSession().createQuery(
				"from TryLiveMember where card.pkMemberShipCard  = ? ").setParameter(0, pkMemberShipCard).list();
		// With several matches only the first is returned, and the query sets no order; no match
		// gives null.
		return list.isEmpty() ? null : list.get(0);
	}

	
}
