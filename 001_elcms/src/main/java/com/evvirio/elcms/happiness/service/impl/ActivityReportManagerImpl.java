/*
 * Turns rows from the report DAO into ActivityReport objects, each carrying a partly filled
 * Activity with key, theme and type.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IActivityReportDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.service.IActivityReportManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @category 活动报告管理具体实现类
 */
@Service
public class ActivityReportManagerImpl extends GenericManagerImpl<ActivityReport, Long> implements
		IActivityReportManager {
	/**
	 * Same object as the inherited dao, kept under the specific type for queryActivityReport; both
	 * are set in setDao.
	 */
	private IActivityReportDao activityreportdao;

	@Autowired
	public void setDao(IActivityReportDao dao) {
		this.dao = dao;
		this.activityreportdao = dao;
	}

	@Override
	public List<ActivityReport> queryActivityReport(int num) {
		// Rows are read as [report key, activity key, theme, type]; only these fields are filled,
		// and a null key makes Long.valueOf("") throw NumberFormatException.
		List<Object[]> objlist = activityreportdao.queryActivityReport(num);
		List<ActivityReport> list = new ArrayList<ActivityReport>();
		for (Object[] objects : objlist) {
			ActivityReport activityreport = new ActivityReport();
			Activity activity = new Activity();
			activity.setPkActivity(Long.valueOf(objects[1] != null ? objects[1].toString() : ""));
			activity.setTheme((String) objects[2]);
			activity.setType((String) objects[3]);
			activityreport.setPkActivityReport(Long.valueOf(objects[0] != null ? objects[0].toString() : ""));
			activityreport.setActivity(activity);
			list.add(activityreport);
		}
		return list;
	}

}
