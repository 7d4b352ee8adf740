/*
 * Serves the average-age report per building: a four-column header, one body row per building with
 * male, female and overall average ages, and a footer whose cells are the unweighted mean of the
 * body rows. The header text uses a label fetched from I18nService, with a fixed fallback.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.report.service.IMemberAverageAgeManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 会员平均年龄报表
 */
@Controller
public class MemberAverageAgeController extends BaseFormController {

	@Autowired
	private IMemberAverageAgeManager memberaverageagemanager;
	
	@Autowired
	private I18nService i18n;

	/**
	 * 查询会员平均年龄表
	 */
	@RequestMapping("/api/report/memberaverageage")
	@ResponseBody
	public Map<String, Object> queryAll() {
		// A blank result (null, empty or only whitespace) falls back to the built-in label, so the
		// headers never contain "null".
		String code = i18n.get("sale_ship_owner");
		if(!StringUtils.isNotBlank(code)){
			code="会员";
		}
		// The header is built around the label: column 0 for the building, then male, female and
		// overall average age.
		String[] head_str = new String[4];
		head_str[0] = "楼号";
		head_str[1] = "男"+code+"平均年龄";
		head_str[2] = "女"+code+"平均年龄";
		head_str[3] = code+"平均年龄";
		List<?> list = memberaverageagemanager.query();
		String[][] body_str = new String[list.size()][4];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i),
					"buildingName");
			// #.## keeps up to two decimals and drops trailing zeros, so 35.456 shows as "35.46"
			// and 40.0 as "40".
			body_str[i][1] = MessageFormat.format("{0,number,#.##}",	PropertyUtils.getProperty(list.get(i),
					"manMemberAverageAge"));
			body_str[i][2] = MessageFormat.format("{0,number,#.##}", PropertyUtils.getProperty(list.get(i),
					"womanMemberAverageAge"));
			body_str[i][3] = MessageFormat.format("{0,number,#.##}", PropertyUtils.getProperty(list.get(i),
					"memberAverageAge"));
		}

		String[] foot_str = new String[4];
		foot_str[0] = "合计";
		BigDecimal manMemberAverageAge = new BigDecimal(0);
		BigDecimal womanMemberAverageAge = new BigDecimal(0);
		BigDecimal memberAverageAge = new BigDecimal(0);
		// The averages must be Float here; each enters BigDecimal through its exact double value,
		// and a null throws NullPointerException on unboxing.
		for (int j = 0; j < list.size(); j++) {
			manMemberAverageAge = manMemberAverageAge.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(j),
							"manMemberAverageAge")));
			womanMemberAverageAge = womanMemberAverageAge
					.add(new BigDecimal((Float) PropertyUtils.getProperty(
							list.get(j), "womanMemberAverageAge")));
			memberAverageAge = memberAverageAge.add(new BigDecimal((Float) PropertyUtils
					.getProperty(list.get(j), "memberAverageAge")));
		}
		// The footer is the mean of the building averages, not weighted by how many members each
		// building has: buildings averaging 30 and 40 give 35.00 however their member counts
		// differ. It uses scale 2 with half-up rounding; an empty list leaves each cell as "0".
		if (list.size() > 0) {
			manMemberAverageAge = manMemberAverageAge
					.divide(new BigDecimal(list.size()), 2, BigDecimal.ROUND_HALF_UP);
			womanMemberAverageAge = womanMemberAverageAge
					.divide(new BigDecimal(list.size()), 2, BigDecimal.ROUND_HALF_UP);
			memberAverageAge = memberAverageAge.divide(new BigDecimal(list.size()),
					2, BigDecimal.ROUND_HALF_UP);
		}
		foot_str[1] = manMemberAverageAge.toString();
		foot_str[2] = womanMemberAverageAge.toString();
		foot_str[3] = memberAverageAge.toString();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}

}
