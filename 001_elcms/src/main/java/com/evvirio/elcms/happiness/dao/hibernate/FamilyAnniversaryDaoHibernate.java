/*
 * Hibernate repository for family anniversaries: generic operations, plus one HQL lookup of every
 * record that belongs to a given member key.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IFamilyAnniversaryDao;
import com.evvirio.elcms.happiness.model.FamilyAnniversary;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FamilyAnniversaryDaoHibernate extends GenericDaoHibernate<FamilyAnniversary, Long> implements IFamilyAnniversaryDao {

	public FamilyAnniversaryDaoHibernate() {
		super(FamilyAnniversary.class);
	}

	@Override
	public List<FamilyAnniversary> queryByMember(Long pkMember) {
		// Matches on the pkMember property; a member with no anniversaries yields an empty list.
		String hql = "from FamilyAnniversary where pkMember = :pkM";
		return getSession().createQuery(hql).setParameter("pkM", pkMember).list();
	}


}
