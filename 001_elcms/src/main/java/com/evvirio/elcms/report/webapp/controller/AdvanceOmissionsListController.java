/*
 * Serves two report endpoints that return the same six-column table as head plus body in a map.
 * They differ only in whether IAdvanceOmissionsListManager.query or query2 supplies the rows. Each
 * endpoint reads start, end and pkBuilding as raw strings and falls back to building "1" when
 * pkBuilding is blank or missing. It then copies named properties of each returned object into the
 * body through PropertyUtils.getProperty.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IAdvanceOmissionsListManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 提前对客遗漏查询
 * @ClassName  AdvanceOmissionsListController
 */
@Controller
public class AdvanceOmissionsListController extends BaseFormController {
	@Autowired
	private IAdvanceOmissionsListManager advanceomissionslistmanager;
	/**
	 * 获取提前对客遗漏结果集
	 * @return Map<String,Object>
	 */
	@RequestMapping(value = "/api/report/advanceomissionslist")
	@ResponseBody
	public Map<String, Object> queryAll(HttpServletRequest request) {
		// start and end are passed on as strings, possibly null, with no parsing or checks here.
		String start = request.getParameter("start");
		String end = request.getParameter("end");
		String build=request.getParameter("pkBuilding");
		// Equivalent to isBlank: null, empty or whitespace-only input selects building "1".
		if(!StringUtils.isNotBlank(build)){
			build="1";
		}
		String[] head_str = new String[6];
		head_str[0] = "日期";
		head_str[1] = "楼号";
		head_str[2] = "房间号";
		head_str[3] = "姓名";
		head_str[4] = "年龄";
		head_str[5] = "电话";
		// Rows can be of any type, but each must expose the properties read below.
		List<?> list = advanceomissionslistmanager.query(start, end,build);
		String[][] body_str = new String[list.size()][6];
		for (int i = 0; i < list.size(); i++) {
			// Properties are written by column index, not in line order. number fills column 1 and
			// no fills column 2, so they line up with the header. The String casts throw
			// ClassCastException if a property holds another type.
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i),"time");
			body_str[i][2] = (String) PropertyUtils.getProperty(list.get(i),"no");
			body_str[i][1] = (String) PropertyUtils.getProperty(list.get(i),"number");
			body_str[i][3] = (String) PropertyUtils.getProperty(list.get(i),"name");
			// String concatenation accepts any type, so a numeric age works and a null age becomes
			// the text null.
			body_str[i][4] = "" + PropertyUtils.getProperty(list.get(i),"age");
			body_str[i][5] = (String) PropertyUtils.getProperty(list.get(i),"phone");

		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		return map;
	}
	/**
	 * 获取独居老人遗漏结果集
	 * @return Map<String,Object>
	 */
	@RequestMapping(value = "/api/report/livingaloneomissionslist")
	@ResponseBody
	public Map<String, Object> query(HttpServletRequest request) {
		String start = request.getParameter("start");
		String end = request.getParameter("end");
		String build=request.getParameter("pkBuilding");
		if(!StringUtils.isNotBlank(build)){
			build="1";
		}
		String[] head_str = new String[6];
		head_str[0] = "日期";
		head_str[1] = "楼号";
		head_str[2] = "房间号";
		head_str[3] = "姓名";
		head_str[4] = "年龄";
		head_str[5] = "电话";
		// The only difference from queryAll is that rows come from query2. The header and the
		// copying are the same, so a change to the table layout must be made in both methods.
		List<?> list = advanceomissionslistmanager.query2(start, end,build);
		String[][] body_str = new String[list.size()][6];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i),"time");
			body_str[i][2] = (String) PropertyUtils.getProperty(list.get(i),"no");
			body_str[i][1] = (String) PropertyUtils.getProperty(list.get(i),"number");
			body_str[i][3] = (String) PropertyUtils.getProperty(list.get(i),"name");
			body_str[i][4] = "" + PropertyUtils.getProperty(list.get(i),"age");
			body_str[i][5] = (String) PropertyUtils.getProperty(list.get(i),"phone");

		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		return map;
	}
}
