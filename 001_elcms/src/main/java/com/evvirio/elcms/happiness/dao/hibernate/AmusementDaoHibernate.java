/*
 * Hibernate repository for amusement records: generic operations, plus HQL to load or bulk-delete
 * all records of one member.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IAmusementDao;
import com.evvirio.elcms.happiness.model.Amusement;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AmusementDaoHibernate extends GenericDaoHibernate<Amusement, Long> implements IAmusementDao {

	public AmusementDaoHibernate() {
		super(Amusement.class);
	}

	@Override
	public List<Amusement> queryByMember(Long pkMember) {

		String hql = "from Amusement where pkMember = :pkM";
		// Matches on the pkMember property; a member with no records yields an empty list.
		return getSession().createQuery(hql).setParameter("pkM", pkMember).list();
	}
	
	@Override
	public void removeByMember(Long pkMember){
		// A bulk HQL delete runs directly in the database, so it does not cascade and does not
		// update Amusement objects already loaded in the session.
		String hql = "delete Amusement where pkMember = :pkM";
		getSession().createQuery(hql).setParameter("pkM", pkMember).executeUpdate();
	}

}
