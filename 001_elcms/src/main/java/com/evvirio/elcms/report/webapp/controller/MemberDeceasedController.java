/*
 * Serves the deceased-member report per building: a fixed four-column header, one body row per
 * building with male, female and total counts, and a footer with the sum of each count column. All
 * three parts go into one map under "head", "body" and "foot".
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMemberDeceasedManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 去世会员报表
 */
@Controller
public class MemberDeceasedController extends BaseFormController {

	@Autowired
	private IMemberDeceasedManager memberdeceasedmanager;

	/**
	 * 按楼号查询去世会员人数
	 */
	@RequestMapping("/api/report/memberdeceased")
	@ResponseBody
	public Map<String, Object> queryAll() {
		// These are the running sums for the footer; they stay 0 when the list is empty, so the
		// footer then reads 0, 0, 0.
		int countman = 0;
		int countwoman = 0;
		int count = 0;
		String[] head_str = new String[4];
		head_str[0] = "楼号";
		head_str[1] = "男会员";
		head_str[2] = "女会员";
		head_str[3] = "会员总数";
		List<?> list = memberdeceasedmanager.query();
		String[][] body_str = new String[list.size()][4];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i),
					"buildingName");
			// The Integer cast requires the count to be an Integer or null; a null becomes the
			// text "null".
			body_str[i][1] = "" + (Integer) PropertyUtils.getProperty(list.get(i),
					"manMemberCount");
			body_str[i][2] = "" + (Integer) PropertyUtils.getProperty(list.get(i),
					"womanMemberCount");
			body_str[i][3] = "" + (Integer) PropertyUtils.getProperty(list.get(i),
					"memberCount");
		}

		String[] foot_str = new String[4];
		foot_str[0] = "合计";
		// The footer reads the counts through toString and Integer.valueOf rather than a cast, so
		// any value whose text is a whole number is accepted. A null count throws
		// NullPointerException here, and text that is not a valid int throws
		// NumberFormatException.
		for (int i = 0; i < list.size(); i++) {
			countman += Integer.valueOf(PropertyUtils.getProperty(list.get(i),
					"manMemberCount").toString());
			countwoman += Integer.valueOf(PropertyUtils.getProperty(
					list.get(i), "womanMemberCount").toString());
			count += Integer.valueOf(PropertyUtils.getProperty(list.get(i),
					"memberCount").toString());
		}
		foot_str[1] = countman + "";
		foot_str[2] = countwoman + "";
		foot_str[3] = count + "";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}

}
