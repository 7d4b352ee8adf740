/*
 * Hibernate repository for Milk records, with one added lookup that returns every Milk entry for a
 * given member key.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IMilkDao;
import com.evvirio.elcms.life.model.Milk;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MilkDaoHibernate extends GenericDaoHibernate<Milk,Long> implements IMilkDao {

	public MilkDaoHibernate() {
		super(Milk.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Milk> queryByMemberPK(String pkMember) {
		// The key arrives as a String and is bound as given to the first positional parameter.
		return this.getSession().createQuery("from Milk where pkMember = ?").setParameter(0, pkMember).list();
	}
}
