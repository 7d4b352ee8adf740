/*
 * Persists honorary titles through the generic Hibernate base and lists a member's titles by
 * member key.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IHonoraryTitleDao;
import com.evvirio.elcms.member.model.HonoraryTitle;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class HonoraryTitleDaoHibernate extends GenericDaoHibernate<HonoraryTitle, Long>
		implements IHonoraryTitleDao {

	public HonoraryTitleDaoHibernate() {
		super(HonoraryTitle.class);
	}

	@Override
	public List<HonoraryTitle> queryByPKMember(String pkMember) {
		// Unlike the education lookup, the key is bound as the given String without converting it
		// to a number first.
		return getSession().createQuery("from HonoraryTitle where pkMember = ?").setParameter(0, pkMember).list();
	}
}
