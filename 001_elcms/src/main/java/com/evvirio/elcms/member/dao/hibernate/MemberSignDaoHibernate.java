/*
 * Spring repository for MemberSigning entities keyed by Long. It adds no queries and offers only
 * the persistence operations inherited from GenericDaoHibernate.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IMemberSignDao;
import com.evvirio.elcms.member.model.MemberSigning;

import org.springframework.stereotype.Repository;

@Repository
public class MemberSignDaoHibernate extends GenericDaoHibernate<MemberSigning, Long> implements
		IMemberSignDao {

	public MemberSignDaoHibernate() {
		super(MemberSigning.class);
	}

}
