/*
 * Hibernate repository for activity reports: generic operations, plus a native query that lists
 * the newest reports along with the theme and type of each report's activity.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IActivityReportDao;
import com.evvirio.elcms.happiness.model.ActivityReport;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityReportDaoHibernate extends GenericDaoHibernate<ActivityReport, Long>
		implements IActivityReportDao {

	public ActivityReportDaoHibernate() {
		super(ActivityReport.class);
	}

	@Override
	public List<Object[]> queryActivityReport(int num) {
		// The inner join drops reports without a matching activity; rows are [report key, activity
		// key, theme, type], newest report first, at most num of them.
		String sql = "select b.pkActivityReport,a.pkActivity,a.theme,a.type from hpy_activityreport b,hpy_activity a where b.pkActivity=a.pkActivity order by b.pkActivityReport desc limit :num";
		List<Object[]> activityReportList = getSession().createSQLQuery(sql).setParameter("num", num).list();
		return activityReportList;
	}

}
