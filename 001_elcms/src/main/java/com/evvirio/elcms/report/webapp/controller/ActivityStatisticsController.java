/*
 * Exposes activity report endpoints that return JSON bodies. Three of them read epoch-millisecond
 * start and end values from the raw request and pass them, with an optional type, to
 * IActivityStatisticsManager. One binds an Activitysignup condition and Date parameters through
 * Spring and delegates to IActivitysignupManager. The count endpoint builds the bounds of the
 * current calendar month itself and sums the activity count of each row returned by the same
 * manager query.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.view.ActivityConfirmView;
import com.evvirio.elcms.happiness.service.IActivitysignupManager;
import com.evvirio.elcms.report.service.IActivityStatisticsManager;
import com.evvirio.elcms.report.vo.ActivityStatistics;
import com.evvirio.elcms.report.vo.ActivityStatisticsActivity;
import com.evvirio.elcms.report.vo.ActivityStatisticsMember;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityStatisticsController extends BaseFormController {
	
	@Autowired
	private IActivityStatisticsManager activityM;
	
	@Autowired
	private IActivitysignupManager activitysignupManager;
	
	@RequestMapping(value = "/api/report/activitystatistics")
	@ResponseBody
	public List<ActivityStatistics> query(HttpServletRequest request)
	{
		// start and end must be epoch milliseconds. A missing parameter reaches Long.valueOf as
		// null and throws NumberFormatException, so the request fails instead of falling back to a
		// default.
		Date start = new Date(Long.valueOf(request.getParameter("start")));
		Date end = new Date(Long.valueOf(request.getParameter("end")));
		return activityM.query(start, end);
	}
	@RequestMapping(value = "/api/report/activitystatistics/activity")
	@ResponseBody
	public List<ActivityStatisticsActivity> queryActivity(HttpServletRequest request)
	{
		Date start = new Date(Long.valueOf(request.getParameter("start")));
		Date end = new Date(Long.valueOf(request.getParameter("end")));
		// type is null when the parameter is absent and is forwarded unchanged.
		String type = request.getParameter("type");
		return activityM.queryActivity(start, end, type);
	}
	@RequestMapping(value = "/api/report/activitysignup/activity")
	@ResponseBody
	public List<ActivityConfirmView> queryActivity(@ModelAttribute Activitysignup cond,
			@RequestParam Date start, @RequestParam Date end)
	{
		return activitysignupManager.queryActivity(cond, start, end);
	}
	@RequestMapping(value = "/api/report/activitystatistics/member")
	@ResponseBody
	public List<ActivityStatisticsMember> queryMember(HttpServletRequest request)
	{
		Date start = new Date(Long.valueOf(request.getParameter("start")));
		Date end = new Date(Long.valueOf(request.getParameter("end")));
		String type = request.getParameter("type");
		// Same epoch-millisecond parsing as query; only the manager method differs.
		return activityM.queryMember(start, end, type);
	}
	
	/**
	* @Title: queryCount
	* @Description: 查询本月的活动数量
	* @return Integer
	 */
   @RequestMapping(value = "/api/report/activitystatistics/count")
	@ResponseBody
	public Integer queryCount(HttpServletRequest request)
	{
		Calendar start = Calendar.getInstance();
		// Keeps today's year, month and day with the clock set to 00:00:00, then moves to the
		// first day of the month. For example, any day in March gives March 1 at 00:00:00.
		start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 0, 0);
		start.set(Calendar.DATE, start.getActualMinimum(Calendar.DATE));
		Calendar end = Calendar.getInstance();
		end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), 0, 0, 0);
		// Uses the month's actual last day, such as 28 for February in a non-leap year. Setting
		// HOUR_OF_DAY to 24 on the next line makes the lenient Calendar roll over to the next
		// month's first day at 00:00:00, so end is the start of the following month.
		end.set(Calendar.DATE, end.getActualMaximum(Calendar.DATE));
		end.set(Calendar.HOUR_OF_DAY, 24);
		List<ActivityStatistics> list = activityM.query(start.getTime(),end.getTime());
		int count = 0;
		// Adds each row's activity count; an empty list gives 0.
		for(int i=0;i<list.size();i++)
		{
			count+=list.get(i).getActivityCount();
		}
		return count;
	}
}
