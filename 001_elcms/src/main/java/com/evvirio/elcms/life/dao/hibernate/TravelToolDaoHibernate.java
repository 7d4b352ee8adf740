/*
 * Hibernate DAO for TravelTool entities that adds a lookup of all travel tool rows for one member
 * key.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.ITravelToolDao;
import com.evvirio.elcms.life.model.TravelTool;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public  class TravelToolDaoHibernate extends GenericDaoHibernate<TravelTool, Long> implements
ITravelToolDao {

	public TravelToolDaoHibernate(){
		super(TravelTool.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TravelTool> queryByMemberPK(Long pkMember) {
		// Uses a positional parameter at index 0; the result comes back unordered.
		return this.getSession().createQuery("from TravelTool where pkMember = ?").setParameter(0, pkMember).list();
	}
}
