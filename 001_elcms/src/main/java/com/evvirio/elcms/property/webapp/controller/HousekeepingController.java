/*
 * Serves housekeeping appointment endpoints backed by IHousekeepingManager. Save gives new
 * appointments the Unarrange flow status. Query can run a second, key-based lookup when
 * housekeepers are given, and queryNotAppraise filters its result. queryHousekeeping adds a
 * single-housekeeper filter and a this-week or next-week date range built from raw request
 * parameters. saveWechatRepair loads a stored appointment, copies the actual times and appraisal
 * onto it, and saves it through save. The remaining endpoints delegate directly.
 */
package com.evvirio.elcms.property.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.property.model.Housekeeping;
import com.evvirio.elcms.property.model.Housekeepinger;
import com.evvirio.elcms.property.model.view.HousekeepingCond;
import com.evvirio.elcms.property.service.IHousekeepingManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HousekeepingController extends BaseFormController {
	@Autowired
	private IHousekeepingManager housekeepingappointementmanager;

	@RequestMapping("/api/housekeepingappointment/save")
	@ResponseBody
	public Housekeeping save(@ModelAttribute Housekeeping housekeepingappintment) {
		// A missing key marks a new appointment, which starts as Unarrange; an update keeps
		// whatever flow status was bound from the request.
		if (housekeepingappintment.getPkHousekeepingAppointed() == null) {
			housekeepingappintment.setFlowStatus(Housekeeping.FlowStatus.Unarrange);
		}
		return (Housekeeping) housekeepingappointementmanager.save(housekeepingappintment);
	}

	@RequestMapping("/api/housekeepingappointment/{pkHousekeepingAppointed}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkHousekeepingAppointed) {
		housekeepingappointementmanager.remove(pkHousekeepingAppointed);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/housekeepingappointed/query")
	@ResponseBody
	public List<Housekeeping> query(@ModelAttribute Housekeeping cond) {
		List<Housekeeping> list = housekeepingappointementmanager.query(cond);
		// When the condition names housekeepers, the keys found by the first query become the
		// filter of a second query, together with the copied fetchProperties, and its rows are
		// returned instead.
		if (CollectionUtils.isNotEmpty(cond.getHousekeepingers())) {
			Housekeeping newHousekeeping = new Housekeeping();
			// fetchProperties is read and written by property name through PropertyUtils rather
			// than through typed accessors.
			PropertyUtils.setProperty(newHousekeeping, "fetchProperties",
					PropertyUtils.getProperty(cond, "fetchProperties"));
			PropertyUtils.setProperty(newHousekeeping, "pkHousekeepingAppointedIn",
					list.stream().map(housekeeping -> {
						return housekeeping.getPkHousekeepingAppointed();
					}).collect(Collectors.toList()));
			return housekeepingappointementmanager.query(newHousekeeping);
		}
		return list;
	}

	/**
	 * 找出已经派单但未评价的保洁信息
	 * 
	 * @param cond
	 */
	@RequestMapping("/api/housekeepingappointed/queryNotAppraise")
	@ResponseBody
	public List<Housekeeping> queryNotAppraise(@ModelAttribute HousekeepingCond cond) {
		List<Housekeeping> showHousekeeps = new ArrayList<>();
		// This reuses query, so a condition that names housekeepers goes through the two-step
		// lookup there.
		List<Housekeeping> housekeeps = this.query(cond);
		for (Housekeeping housekeeping : housekeeps) {

			// Rows are kept when they have no appraisal and a non-null housekeepers set; an empty
			// set still passes this test.
			if (housekeeping.getAppraise() == null && housekeeping.getHousekeepingers() != null) {
				showHousekeeps.add(housekeeping);
			}
		}
		return showHousekeeps;
	}

	@RequestMapping("/api/housekeepingappointment/queryHousekeeping")
	@ResponseBody
	public List<Housekeeping> queryHousekeeping(@ModelAttribute @ModelFilling HousekeepingCond cond,
			HttpServletRequest request) {
		// A non-blank pkHousekeepinger replaces any bound housekeepers with one placeholder
		// holding only that key; a non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		String pkHousekeepinger = (String) request.getParameter("pkHousekeepinger");
		if (StringUtils.isNotBlank(pkHousekeepinger)) {
			Housekeepinger h = new Housekeepinger();
			h.setPkHousekeepinger(Long.valueOf(pkHousekeepinger));
			Set<Housekeepinger> housekeepingers = new HashSet<>();
			housekeepingers.add(h);
			cond.setHousekeepingers(housekeepingers);
		}
		// 本周和下周的时间设置
		String date = request.getParameter("date");
		// Date 0 selects this week and 1 selects next week; any other value leaves the bound
		// appointment dates untouched.
		if (date != null && !"".equals(date)) {
			if ("0".equals(date)) {
				int num = 0;
				Calendar cd = Calendar.getInstance();
				int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
				// DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so after subtracting 1
				// Sunday is 0 and is moved to 7, giving Monday 1 to Sunday 7.
				if (dayOfWeek == 0) {
					dayOfWeek = 7;
				}
				// num is the day offset back to Monday; for example Thursday is 4, so num is -3,
				// and on Monday it stays 0.
				if (dayOfWeek != 1) {
					num = 1 - dayOfWeek;
				}
				// 获取周一时间
				GregorianCalendar mondayDate = new GregorianCalendar();
				// Both calendars start at the current time, so adding num lands on this week's
				// Monday.
				mondayDate.add(Calendar.DAY_OF_MONTH, num);
				// 截取到某一天
				cond.setAppointedDate(DateUtils.truncate(mondayDate.getTime(), Calendar.DATE));
				// 获取周日时间
				GregorianCalendar sundayDate = new GregorianCalendar();
				// Sunday is six days after Monday, and ceiling to DATE moves it to the midnight
				// after Sunday, so the end bound covers all of Sunday.
				sundayDate.add(Calendar.DAY_OF_MONTH, num + 6);
				// 向上取整到某一天
				cond.setAppointedDateEnd(DateUtils.ceiling(sundayDate.getTime(), Calendar.DATE));
			}
			// date "1" selects next week by shifting both ends 7 days; like "0", these times are
			// truncated and rounded to whole days.
			if ("1".equals(date)) {
				int num = 0;
				Calendar cd = Calendar.getInstance();
				int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
				if (dayOfWeek == 0) {
					dayOfWeek = 7;
				}
				if (dayOfWeek != 1) {
					num = 1 - dayOfWeek;
				}
				// 获取周一时间
				GregorianCalendar mondayDate = new GregorianCalendar();
				// The same offset plus 7 reaches next Monday; on a Thursday num is -3, so Monday
				// is 4 days ahead and Sunday 10 days ahead.
				mondayDate.add(Calendar.DAY_OF_MONTH, num + 7);
				cond.setAppointedDate(DateUtils.truncate(mondayDate.getTime(), Calendar.DATE));
				// 获取周日时间
				GregorianCalendar sundayDate = new GregorianCalendar();
				sundayDate.add(Calendar.DAY_OF_MONTH, num + 6 + 7);
				cond.setAppointedDateEnd(DateUtils.ceiling(sundayDate.getTime(), Calendar.DATE));
			}
		}
		// 如果有页面传递来的日前参数，则插入到sql的条件里面去
		return housekeepingappointementmanager.query(cond);
	}

	@RequestMapping("/api/housekeepingappointed/confirm")
	@ResponseBody
	public Msg confirm(@ModelAttribute HousekeepingCond cond) {
		// Any failure in the manager propagates; the success message is returned only if confirm
		// completes.
		housekeepingappointementmanager.confirm(cond);
		return new Msg("保洁确认成功");
	}

	@RequestMapping("/api/housekeepingappointed/confirmend")
	@ResponseBody
	public Msg confirmend(@ModelAttribute Housekeeping cond) {
		housekeepingappointementmanager.confirmend(cond);
		return new Msg("保洁结束成功");
	}

	@RequestMapping("/api/housekeepingappointed/addhousekeepinger")
	@ResponseBody
	public Housekeeping addHousekeepinger(@ModelAttribute @ModelFilling Housekeeping cond) {
		return housekeepingappointementmanager.addHousekeepinger(cond);
	}

	/**
	 * 保存微信端保洁信息
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping("/api/repair/saveWechatHousekeeping")
	@ResponseBody
	public Housekeeping saveWechatRepair(@ModelAttribute Housekeeping cond) {
		// Only the actual start and end times and the appraisal are copied from the request onto
		// the stored record; every other submitted field is ignored.
		Housekeeping updateHousekeeping = (Housekeeping) this.housekeepingappointementmanager
				.get(cond.getPkHousekeepingAppointed());
		updateHousekeeping.setActualHousekeepingTime(cond.getActualHousekeepingTime());
		updateHousekeeping.setActualHousekeepingTimeEnd(cond.getActualHousekeepingTimeEnd());
		updateHousekeeping.setAppraise(cond.getAppraise());
		// Going through save with a loaded record that has a key keeps its stored flow status
		// instead of resetting it to Unarrange.
		return this.save(updateHousekeeping);
	}
}
