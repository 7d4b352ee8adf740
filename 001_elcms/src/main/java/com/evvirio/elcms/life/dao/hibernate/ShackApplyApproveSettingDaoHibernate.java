/*
 * Reads ShackApplyApproveSetting rows, each pairing a days value with an approver, and lists users
 * holding role key 4. Callers can check whether a days value is already configured, fetch the
 * smallest configured days, load the single setting for an exact days value, or load every setting
 * at or below a days count. All queries run on the current Hibernate session from the generic
 * parent.
 */
package com.evvirio.elcms.life.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.life.dao.IShackApplyApproveSettingDao;
import com.evvirio.elcms.life.model.ShackApplyApproveSetting;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ShackApplyApproveSettingDaoHibernate extends
		GenericDaoHibernate<ShackApplyApproveSetting, Long> implements
		IShackApplyApproveSettingDao {

	public ShackApplyApproveSettingDaoHibernate() {
		super(ShackApplyApproveSetting.class);
	}

	@Override
	public boolean existDays(ShackApplyApproveSetting shackApplyApproveSetting) {
		boolean data = false;
		String hql = "select shackApplyApproveSetting.approver.name FROM ShackApplyApproveSetting shackApplyApproveSetting WHERE shackApplyApproveSetting.days=:days";
		// uniqueResult throws if several settings share the same days value. A setting whose
		// approver or approver name is null yields null here and so counts as absent.
		Object days = getSession().createQuery(hql)
				.setParameter("days", shackApplyApproveSetting.getDays())
				.uniqueResult();
		if (days != null) {
			data = true;
		}
		return data;
	}

	@Override
	public int queryMinDays() {
		String hql = "select min(shackApplyApproveSetting.days) FROM ShackApplyApproveSetting shackApplyApproveSetting";
		Object approver = getSession().createQuery(hql).uniqueResult();
		int data = 0;
		// min over an empty table gives null, so 0 is returned then; the cast expects days to come
		// back as Integer.
		if (approver != null) {
			data = (Integer) approver;
		}
		return data;
	}

	@Override
	public ShackApplyApproveSetting queryMinShackApplyApproveSetting(int days) {
		String hql = "select shackApplyApproveSetting FROM ShackApplyApproveSetting shackApplyApproveSetting where shackApplyApproveSetting.days=:days";
		// Matches days exactly and returns null when no setting has that value.
		ShackApplyApproveSetting shackApplyApproveSetting = (ShackApplyApproveSetting) getSession()
				.createQuery(hql).setParameter("days", days).uniqueResult();
		return shackApplyApproveSetting;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ShackApplyApproveSetting> queryApproverList(int days) {
		// Every setting with days at or below the argument is returned, in no set order; e.g. days
		// 5 with settings at 1, 3 and 7 returns the first two.
		String hql = "select shackApplyApproveSetting FROM ShackApplyApproveSetting shackApplyApproveSetting where shackApplyApproveSetting.days<=:days";
		List<ShackApplyApproveSetting> approvers = getSession()
				.createQuery(hql).setParameter("days", days).list();
		return approvers;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<User> queryCommunityAdministrator() {
		// distinct stops a user from appearing once per joined role row; the role key 4 is fixed
		// in the query.
		String hql = "select distinct u  from User u join u.roles r  where r.pkRole=4";
		List<User> communityAdministrators = getSession().createQuery(hql).list();
		return communityAdministrators;
		
	}
}
