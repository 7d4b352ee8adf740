/*
 * DAO contract for activity reports, adding a list of the newest reports together with their
 * activities.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.ActivityReport;

import java.util.List;

public interface IActivityReportDao extends IGenericDao<ActivityReport, Long> {

	List<Object[]> queryActivityReport(int i);

}
