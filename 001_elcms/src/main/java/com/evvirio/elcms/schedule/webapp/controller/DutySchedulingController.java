/*
 * Spring MVC endpoints for duty schedules. Most handlers bind request parameters into model
 * objects, pass them to IDutySchedulingManager, and write its return value as the response body.
 * toExcel builds a spreadsheet export from four parts. The first part is one header column per
 * calendar day in the requested range, with day-of-month and weekday rows. The second is one
 * summary column for each duty type flagged as a summary type, which comes from IDutyTypeManager.
 * The third is a row list chosen by schedule type, and the fourth is a title. These are merged
 * into an xlsx template and streamed to the response.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.schedule.model.DutyScheduling;
import com.evvirio.elcms.schedule.model.DutyType;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.model.view.BuildingOfRoleView;
import com.evvirio.elcms.schedule.model.view.DutyScheduleTopOfDate;
import com.evvirio.elcms.schedule.model.view.DutyScheduleTopOfWeek;
import com.evvirio.elcms.schedule.model.view.DutyScheduleTopSum;
import com.evvirio.elcms.schedule.model.view.DutySchedulingGroupbyBuilding;
import com.evvirio.elcms.schedule.model.view.DutySchedulingGroupbyUser;
import com.evvirio.elcms.schedule.service.IDutySchedulingManager;
import com.evvirio.elcms.schedule.service.IDutyTypeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DutySchedulingController extends BaseFormController {
	/**
	 * Target of every handler in this class: all duty schedule queries, saves, updates and
	 * removals go through this manager.
	 */
	@Autowired
	private IDutySchedulingManager dutySchedulingManager;
	/**
	 * Used only by toExcel, to find the duty types that get a summary column.
	 */
	@Autowired
	private IDutyTypeManager dutyTypeManager;

	/**
	 * The trailing wildcard lets any path that begins with search reach this handler, and the
	 * SearchCondition is bound from the request parameters.
	 */
	@RequestMapping("api/dutyScheduling/search*")
	@ResponseBody
	public List<DutyScheduling> search(@ModelAttribute SearchCondition sc) {
		return dutySchedulingManager.search(sc);
	}

	@RequestMapping("/api/dutyScheduling/querybuildingroleuser")
	@ResponseBody
	public List<BuildingOfRoleView> querybuildingroleuser(@RequestParam(value = "rolein", required = false) String roles) {
		return dutySchedulingManager.queryBuildingRoleUser(roles);
	}
	
	@RequestMapping("/api/dutyScheduling/query")
	@ResponseBody
	public List<DutySchedulingGroupbyUser> queryBuildingByTime(@ModelAttribute DutyScheduling cond) {
		return dutySchedulingManager.queryBuildingByTime(cond);
	}
	
	@RequestMapping("/api/dutyScheduling/queryman")
	@ResponseBody
	public List<DutySchedulingGroupbyBuilding> queryManagerByTime(@ModelAttribute DutyScheduling cond) {
		return dutySchedulingManager.queryManagerByTime(cond);
	}
	
	@RequestMapping("/api/dutyScheduling/save")
	@ResponseBody
	public Msg saveDutySchedule(@ModelAttribute DutyUser cond,
			@ModelAttribute DutyScheduling scheduling,
			@RequestParam(value = "startMonth", required = false) Date startMonth,
			@RequestParam(value = "endMonth", required = false) Date endMonth) {
		return dutySchedulingManager.saveDutySchedule(cond, scheduling, startMonth, endMonth);
	}
	
	@RequestMapping("/api/dutyScheduling/update")
	@ResponseBody
	public DutyScheduling update(@ModelAttribute @ModelFilling DutyScheduling duty) {
		return dutySchedulingManager.update(duty);
	}
	
	@RequestMapping("/api/dutyScheduling/{pkDutyScheduling}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkDutyScheduling) {
		dutySchedulingManager.remove(pkDutyScheduling);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/dutyScheduling/toexcel")
	public void toExcel(@ModelAttribute DutyScheduling cond, 
			@RequestParam(value="startMonth", required=false) Date startMonth,
			@RequestParam(value="endMonth", required=false) Date endMonth, 
			HttpServletResponse resp) throws IOException {
		
		// 用于返回数据
		Map<String, Object> data = new HashMap<String, Object>();
		// 日历对象
		Calendar cal = Calendar.getInstance();
		cal.setTime(startMonth);
		// 获取年份
		int year = cal.get(Calendar.YEAR);
		// 获取月份
		int month = cal.get(Calendar.MONTH);
		// 起止日期在一年中的第几天
		int start = cal.get(Calendar.DAY_OF_YEAR);
		// The period length counts calendar days from start to end, both included, even across a
		// year end. For example, the 1st to the 31st of January gives 31 - 1 + 1 = 31 columns.
		cal.setTime(endMonth);
		// Both dates are cut to midnight and their difference is rounded to whole days. This way a
		// 23- or 25-hour day around a clock change counts as 1 day (0.958 or 1.042 rounds to 1).
		// end minus start then equals the day difference, whatever day of the year start is.
		int end = start + (int) Math.round((DateUtils.truncate(endMonth, Calendar.DATE).getTime()
				- DateUtils.truncate(startMonth, Calendar.DATE).getTime()) / 86400000d);
		// 存放本月天数
		List<DutyScheduleTopOfDate> months = new ArrayList<DutyScheduleTopOfDate>();
		// Kept parallel to months: index i in both lists describes the same day, startMonth plus i
		// days.
		List<DutyScheduleTopOfWeek> monthsWeek = new ArrayList<DutyScheduleTopOfWeek>();
		//遍历数据
		for (int i = 0; i < end - start+1; i++) {
			DutyScheduleTopOfDate monthTime = new DutyScheduleTopOfDate();
			DutyScheduleTopOfWeek weekTime = new DutyScheduleTopOfWeek();
			Date date = new Date();// 日期对象
    		// Adding days to startMonth keeps its time of day; only the day-of-month and weekday
    		// fields are read from it.
    		date = DateUtils.addDays(startMonth,i);
			cal.setTime(date);
			monthTime.setDate(cal.get(Calendar.DAY_OF_MONTH));
			months.add(monthTime);
			// 获取一周的第几天
			int week = cal.get(Calendar.DAY_OF_WEEK);
			// Calendar numbers the weekdays from SUNDAY = 1 to SATURDAY = 7, so every possible
			// value gets a weekday label.
			switch (week) {
			case 1:
				weekTime.setWeek("日");
				break;
			case 2:
				weekTime.setWeek("一");
				break;
			case 3:
				weekTime.setWeek("二");
				break;
			case 4:
				weekTime.setWeek("三");
				break;
			case 5:
				weekTime.setWeek("四");
				break;
			case 6:
				weekTime.setWeek("五");
				break;
			case 7:
				weekTime.setWeek("六");
				break;
			}
			monthsWeek.add(weekTime);
		}
		// These map keys, together with sumlist, list and title below, are the names handed to the
		// template merge.
		data.put("months", months);
		data.put("monthsWeek", monthsWeek);
		//获取所有的汇总类型的排班类型
		List<DutyScheduleTopSum> sumlist = new ArrayList<DutyScheduleTopSum>();
		DutyType dutytype = new DutyType();
		// A DutyType carrying only ifSummary = true is the query condition. Each type returned
		// adds one summary column whose name is the type's name plus a suffix.
		dutytype.setIfSummary(true);
		List<DutyType> summaryList = dutyTypeManager.query(dutytype);
		for (DutyType d : summaryList) {
			DutyScheduleTopSum sum = new DutyScheduleTopSum();
			sum.setName(d.getName()+"汇总");
			sumlist.add(sum);
		}
		data.put("sumlist", sumlist);
		String title = "";
		String templateLoacation = "";
		// 判断导出的是排班的类型
		if (cond.getSchedulType().equals(DutyScheduling.SchedulType.Secretary)) {
			List<DutySchedulingGroupbyBuilding> secretList = dutySchedulingManager.queryDutyOfBuilding(cond);
			// Calendar.MONTH is zero-based, so a start date in March gives 2 and the title shows
			// 3. Year and month come from startMonth only.
			title=year+"年"+(month+1)+"月老年公寓秘书排班";
			data.put("list", secretList);
			templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/dutyschedulewithbuilding.xlsx";
		} else if (cond.getSchedulType().equals(DutyScheduling.SchedulType.DutyManager)) {
			// Reuses the same manager query that the queryman endpoint returns.
			List<DutySchedulingGroupbyBuilding> managerList = dutySchedulingManager.queryManagerByTime(cond);
			title=year+"年"+(month+1)+"月老年公寓行政排班";
			data.put("list", managerList);
			templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/dutyschedulewithmanager.xlsx";
		}
		data.put("title", title);
		// The download name is the title plus today's date formatted yyyy-MM-dd, followed by
		// .xlsx.
		ExcelUtils.mergeForDownload(templateLoacation, data, title+DateFormatUtils.format(new Date(),
				"yyyy-MM-dd")+".xlsx", resp);
		
	}
}
