/*
 * Hibernate repository for Newspaper records, adding a query for all newspaper entries of one
 * member.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.INewspaperDao;
import com.evvirio.elcms.life.model.Newspaper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class NewspaperDaoHibernate extends GenericDaoHibernate<Newspaper,Long> implements INewspaperDao {

	public NewspaperDaoHibernate() {
		super(Newspaper.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Newspaper> queryByMemberPK(String pkMember) {
		// The String key is bound to the first positional parameter of an HQL filter on pkMember;
		// results are unordered.
		return this.getSession().createQuery("from Newspaper where pkMember = ?").setParameter(0, pkMember).list();
	}

}
