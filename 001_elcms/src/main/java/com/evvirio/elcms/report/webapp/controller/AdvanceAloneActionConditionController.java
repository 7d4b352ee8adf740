/*
 * Builds a nine-column table for one report type and period, returned as a map of head, body and
 * foot. The body has one row per record from IAdvanceAloneActionConditionManager.query, and the
 * foot holds the totals. Each record is read by position: index 0 is the building label, index 1
 * the total, and indices 2 to 4 the three counts summed into phone, meet and visit. Each count is
 * shown with its percentage of the index-1 total, and a last column gives the rate for the three
 * counts combined.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IAdvanceAloneActionConditionManager;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AdvanceAloneActionConditionController extends BaseFormController {

	@Autowired
	private IAdvanceAloneActionConditionManager am;

	@RequestMapping(value = "/api/report/advancealoneactioncondition")
	@ResponseBody
	public Map<String, Object> queryAll(@RequestParam("type") String type, @RequestParam(value = "start", required = false) Date start, @RequestParam(value = "end", required = false) Date end) {
		// When start is missing, the whole current month is used: truncate gives the first day at
		// 00:00 and ceiling gives the first day of the next month. end is replaced as well, even
		// if it was supplied.
		if (null == start) {
			start = DateUtils.truncate(new Date(), Calendar.MONTH);
			end = DateUtils.ceiling(new Date(), Calendar.MONTH);
		}
		String[] head_str = new String[9];
		head_str[0] = "楼号";
		head_str[1] = "待沟通总数";
		head_str[2] = "电话沟通";
		head_str[3] = "电话沟通百分比";
		head_str[4] = "见面沟通";
		head_str[5] = "见面沟通百分比";
		head_str[6] = "上门沟通";
		head_str[7] = "上门沟通百分比";
		head_str[8] = "完成率";
		List<Object[]> listObj = am.query(type, start, end);
		// One row per record, with nine columns in the same order as head_str.
		String[][] body_str = new String[listObj.size()][9];
		int count1 = 0, phone = 0, meet = 0, visit = 0;
		for (int i = 0; i < listObj.size(); i++) {
			Object[] object = listObj.get(i);
			// Running column totals for the footer. Each field's toString must be an integer
			// literal, otherwise Integer.valueOf throws NumberFormatException.
			count1 += Integer.valueOf(object[1].toString());
			phone += Integer.valueOf(object[2].toString());
			meet += Integer.valueOf(object[3].toString());
			visit += Integer.valueOf(object[4].toString());
			Float count = 0f;
			// Sum of the three counts, used for the row's combined rate.
			count = Float.valueOf(object[2].toString()) + Float.valueOf(object[3].toString()) + Float.valueOf(object[4].toString());
			String phonePercent, meetPercent, visitPercent, Percent;
			// Compares object[1] itself with the String "0". When this branch is taken, the row's
			// four percentage cells read "0" with no percent sign.
			if ("0".equals(object[1])) {
				phonePercent = "0";
				meetPercent = "0";
				visitPercent = "0";
				Percent = "0";
			} else {
				// Uses Float division, then #.## formatting. For example, 1 out of 3 gives 33.333…
				// and is written as 33.33%.
				phonePercent = MessageFormat.format("{0,number,#.##}%", Float.valueOf(Float.valueOf(object[2].toString()) * 100 / Float.valueOf(object[1].toString())));
				meetPercent = MessageFormat.format("{0,number,#.##}%", Float.valueOf(Float.valueOf(object[3].toString()) * 100 / Float.valueOf(object[1].toString())));
				visitPercent = MessageFormat.format("{0,number,#.##}%", Float.valueOf(Float.valueOf(object[4].toString()) * 100 / Float.valueOf(object[1].toString())));
				Percent=MessageFormat.format("{0,number,#.##}%", Float.valueOf((count)*100/Float.valueOf(object[1].toString())));
			}
				// The first field is cast to String, so a record whose label has another type
				// throws ClassCastException.
				body_str[i][0] = (String) object[0];
				body_str[i][1] = object[1].toString();
				body_str[i][2] = object[2].toString();
				body_str[i][3] = phonePercent;
				body_str[i][4] = object[3].toString();
				body_str[i][5] = meetPercent;
				body_str[i][6] = object[4].toString();
				body_str[i][7] = visitPercent;
				body_str[i][8] = Percent;
			
	
			
		}

		String[] foot_str = new String[9];
		foot_str[0] = "总数";
		foot_str[1] = count1 +"";
		foot_str[2] = phone +"";
		foot_str[4] = meet +"";
		foot_str[6] = visit +"";
		// A zero grand total fills every footer percentage with 0%, which keeps the integer
		// divisions below from dividing by zero.
		if (count1 == 0) {
			foot_str[3] = "0%";
			foot_str[5] = "0%";
			foot_str[7] = "0%";
			foot_str[8] = "0%";
		} else {
			int sum = phone + meet + visit;
			// Uses integer arithmetic, so the fraction is dropped before formatting. For example,
			// 1 out of 3 gives 100/3 = 33 and prints 33%, while the same figures in a body row
			// show 33.33%.
			foot_str[3] = MessageFormat.format("{0,number,#.##}%", phone * 100 / count1);
			foot_str[5] = MessageFormat.format("{0,number,#.##}%", meet * 100 / count1);
			foot_str[7] = MessageFormat.format("{0,number,#.##}%", visit * 100 / count1);
			foot_str[8] = MessageFormat.format("{0,number,#.##}%", sum * 100 / count1);
		}

		// The client reads the table from the keys head, body and foot.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
}
