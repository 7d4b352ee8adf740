package com.evvirio.elcms.community.dao.hibernate;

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
		return (TryLiveMember)getSession().createQuery(
				"from TryLiveMember where card.pkMemberShipCard  = ? ").setParameter(0, pkMemberShipCard).list().get(0);
	}

	
}
