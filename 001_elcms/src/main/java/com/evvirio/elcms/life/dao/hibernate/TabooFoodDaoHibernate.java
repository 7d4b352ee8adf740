/*
 * Hibernate DAO for TabooFood entities that adds a lookup of all taboo food rows belonging to one
 * member.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.ITabooFoodDao;
import com.evvirio.elcms.life.model.TabooFood;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public  class TabooFoodDaoHibernate extends GenericDaoHibernate<TabooFood, Long> implements
ITabooFoodDao {

	public TabooFoodDaoHibernate(){
		super(TabooFood.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TabooFood> queryByMember(Long pkMember) {
		// A null pkMember binds as a plain equality parameter, and = null matches no rows in SQL.
		String hql = "from TabooFood where pkMember = :pkM";
		return getSession().createQuery(hql).setParameter("pkM", pkMember).list();
	}
}
