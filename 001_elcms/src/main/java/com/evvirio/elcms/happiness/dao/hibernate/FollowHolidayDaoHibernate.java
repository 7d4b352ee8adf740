/*
 * Hibernate repository for followed holidays: generic operations, plus HQL to load or bulk-delete
 * every record of one member.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IFollowHolidayDao;
import com.evvirio.elcms.happiness.model.FollowHoliday;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FollowHolidayDaoHibernate extends GenericDaoHibernate<FollowHoliday, Long> implements IFollowHolidayDao {

	public FollowHolidayDaoHibernate() {
		super(FollowHoliday.class);
	}

	@Override
	public List<FollowHoliday> queryByMember(Long pkMember) {
		String hql = "from FollowHoliday where pkMember = :pkM";
		// Matches on the pkMember property; a member with no records yields an empty list.
		return getSession().createQuery(hql).setParameter("pkM", pkMember).list();
	}

	@Override
	public void removeByMember(Long pkMember){
		// A bulk HQL delete runs directly in the database, so it does not cascade and does not
		// update FollowHoliday objects already loaded in the session.
		String hql = "delete FollowHoliday where pkMember = :pkM";
		getSession().createQuery(hql).setParameter("pkM", pkMember).executeUpdate();
	}

}
