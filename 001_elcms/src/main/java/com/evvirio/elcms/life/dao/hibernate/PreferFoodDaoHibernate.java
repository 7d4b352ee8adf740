/*
 * Hibernate repository for a member's food preferences, able to list them by member key or delete
 * them all for one member.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IPreferFoodDao;
import com.evvirio.elcms.life.model.PreferFood;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PreferFoodDaoHibernate extends GenericDaoHibernate<PreferFood,Long> implements IPreferFoodDao {

	public PreferFoodDaoHibernate() {
		super(PreferFood.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PreferFood> queryByMemberPK(Long pkMember) {
		return this.getSession().createQuery("from PreferFood where pkMember = ?").setParameter(0, pkMember).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void deleteByPKMember(Long pkMember) {
		// Entities are loaded first and deleted one by one through the session, so mapped cascades
		// apply; with no matches nothing happens.
		List<PreferFood> list=this.getSession().createQuery("from PreferFood where pkMember = ?").setParameter(0, pkMember).list();
		for(PreferFood pf:list){
			this.getSession().delete(pf);
		}
	}
}
