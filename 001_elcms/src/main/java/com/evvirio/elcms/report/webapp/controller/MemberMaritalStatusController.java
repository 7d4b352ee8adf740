/*
 * Builds the marital status report as a table of strings: a fixed head row, one body row per
 * element the manager returns, and a foot row of column totals. Values are read by property name,
 * so each element must expose name, unmarried, married, remarry, divorced and widowed. The result
 * map holds the three parts under head, body and foot.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMemberMaritalStatusManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 会员婚姻状况 报表 接口
 *
 */
@Controller
public class MemberMaritalStatusController extends BaseFormController{
	@Autowired
	private IMemberMaritalStatusManager membermaritalstatusmanager;
	@RequestMapping(value = "/api/report/membermaritalstatus")
	@ResponseBody
	public Map<String, Object> query() {
		String[] head_str = new String[6];
		head_str[0] = "楼宇";
		head_str[1] = "未婚";
		head_str[2] = "已婚";
		head_str[3] = "再婚";
		head_str[4] = "离异";
		head_str[5] = "丧偶";
		List<?> list = membermaritalstatusmanager.query();
		// Body cells are built by string concatenation, so a null count appears as the text null.
		String[][] body_str = new String[list.size()][6];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "name");
			body_str[i][1] = PropertyUtils.getProperty(list.get(i), "unmarried") + "";
			body_str[i][2] = PropertyUtils.getProperty(list.get(i), "married") + "";
			body_str[i][3] = PropertyUtils.getProperty(list.get(i), "remarry") + "";
			body_str[i][4] = PropertyUtils.getProperty(list.get(i), "divorced") + "";
			body_str[i][5] = PropertyUtils.getProperty(list.get(i), "widowed") + "";

		}
		String[] foot_str = new String[6];
		foot_str[0] = "合计";
		BigDecimal unmarrieds = new BigDecimal(0);
		BigDecimal marrieds = new BigDecimal(0);
		BigDecimal remarrys = new BigDecimal(0);
		BigDecimal divorceds = new BigDecimal(0);
		BigDecimal widoweds = new BigDecimal(0);
		// Totals cast each count to Integer, so a null or non-Integer value fails here even though
		// the body printed it as text. Example: two buildings with 3 and 5 unmarried give 8 in the
		// foot. An empty list gives an empty body and a foot of zeros.
		for (int i = 0; i < list.size(); i++) {
			unmarrieds = unmarrieds.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "unmarried")));
			marrieds = marrieds.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "married")));
			remarrys = remarrys.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "remarry")));
			divorceds = divorceds.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "divorced")));
			widoweds = widoweds.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "widowed")));
		}
		foot_str[1] = unmarrieds.toString();
		foot_str[2] = marrieds.toString();
		foot_str[3] = remarrys.toString();
		foot_str[4] = divorceds.toString();
		foot_str[5] = widoweds.toString();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
}
