/*
 * Reads and deletes activity data. The generic criteria query gets a newest-first order, and
 * native SQL serves three needs: per-member monthly counts, the latest-activities list and removal
 * of the actions linked to an activity. Native queries return raw Object arrays whose column order
 * follows each select list.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IActivityDao;
import com.evvirio.elcms.happiness.model.Activity;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityDaoHibernate extends GenericDaoHibernate<Activity, Long> implements IActivityDao {

	public ActivityDaoHibernate() {
		super(Activity.class);
	}

	@Override
	protected Criteria prepareQueryCriteria(Activity cond) {
		// Keeps whatever filters the base builds from cond and adds a newest-first sort on start
		// time.
		Criteria criteria = super.prepareQueryCriteria(cond);
		criteria.addOrder(Order.desc("activityStartTime"));
		return criteria;
	}

	@Override
	public List<Object[]> getMemberDataCount(Long pkMember, Date date) {
		// Counts the member's sign-ups from date onward, grouped by two-digit month ('01' to '12')
		// and by activity type; each row is [month, count, type].
		String sql = "select DATE_FORMAT(a.activityStartTime,'%m') months,count(a.pkActivity) num,a.type from hpy_activity a,hpy_activitysignup s"
				+ " where a.pkActivity=s.pkActivity and pkMember=:pkMember and activityStartTime>=:date"
				+ " group by months,a.type order by a.activityStartTime;";
		List<Object[]> resultList = getSession().createSQLQuery(sql).setParameter("pkMember", pkMember)
				.setParameter("date", date).list();
		return resultList;
	}

	@Override
	public List<Object[]> queryActivity(int num) {
		// Returns up to num rows of [pkActivity, theme, type], highest key first.
		String sql = "select a.pkActivity,a.theme,a.type from hpy_activity a order by a.pkActivity desc limit :num";
		List<Object[]> activityList = getSession().createSQLQuery(sql).setParameter("num", num).list();
		return activityList;
	}

	@Override
	public void removeActivityActionsByFather(Long pkFather) {
		String acsql = "select pkAction from sm_action_activity  where pkActivity= :pkFather ";
		List<Long> pks = getSession().createSQLQuery(acsql).setParameter("pkFather", pkFather).list();
		// Returning when no actions are linked also keeps the IN clause below from getting an
		// empty list.
		if (pks.isEmpty())
			return;

		// The action keys were collected beforehand, so the link rows can be deleted first and the
		// key list still names the actions to remove.
		String acadeletSQL = "delete from sm_action_activity  where pkActivity= :pkFather ";
		getSession().createSQLQuery(acadeletSQL).setParameter("pkFather", pkFather).executeUpdate();

		String acdeletSQL = "delete from sm_action  where pkAction in (:pks) ";
		getSession().createSQLQuery(acdeletSQL).setParameterList("pks", pks).executeUpdate();

	}
}
