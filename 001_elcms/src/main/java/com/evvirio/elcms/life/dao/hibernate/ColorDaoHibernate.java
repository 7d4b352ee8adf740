/*
 * Hibernate repository for PreferColor records, with one extra HQL lookup that fetches a member's
 * colour entries by member key.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IColorDao;
import com.evvirio.elcms.life.model.PreferColor;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ColorDaoHibernate extends GenericDaoHibernate<PreferColor,Long> implements IColorDao {
	
	public ColorDaoHibernate() {
		super(PreferColor.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PreferColor> queryByMemberPK(Long pkMember) {
		// Binds the key to the first positional parameter; an unknown key yields an empty list,
		// not null.
		return this.getSession().createQuery("from PreferColor where pkMember = ?").setParameter(0, pkMember).list();
	}

}
