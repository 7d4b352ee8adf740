/*
 * Builds the member sex report per building as head, body and foot rows of strings. The member
 * word in the headers comes from the i18n key sale_ship_owner and falls back to 会员 when blank.
 * Per-building counts and shares come from queryT. The foot recomputes totals and overall shares
 * from the counts, not from the per-building shares.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.report.service.IMemberSexManager;

import java.text.DecimalFormat;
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
 * 会员性别 报表接口
 *
 */
@Controller
public class MemberSexController extends BaseFormController{
	@Autowired
	private IMemberSexManager membersexmanager;
	@Autowired
	private I18nService i18n;
	@RequestMapping(value = "/api/report/membersex")
	@ResponseBody
	public Map<String, Object> queryAll() {
		String code = i18n.get("sale_ship_owner");
		// Because of the double negation, the fallback applies when the translation is null, empty
		// or only whitespace.
		if(!StringUtils.isNotBlank(code)) {
			code="会员";
		}
		int countman=0;
		int countwoman=0;
		int count=0;
		String[] head_str = new String[6];
		head_str[0] = "楼号";
		head_str[1] = "男" + code + "数量";
		head_str[2] = "男" + code + "比例";
		head_str[3] = "女" + code + "数量";
		head_str[4] = "女" + code + "比例";
		head_str[5] = code + "总数";
		List<?> list = membersexmanager.queryT();
		String[][] body_str = new String[list.size()][6];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "buildingName");
			body_str[i][1] = PropertyUtils.getProperty(list.get(i), "manMemberCount") + "";
			// The stored share is printed without scaling by 100, and #.# drops a trailing zero:
			// 33.33 gives 33.3% and 50 gives 50%.
			body_str[i][2] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manMemberCountScale"));
			body_str[i][3] = PropertyUtils.getProperty(list.get(i), "womanMemberCount") + "";
			body_str[i][4] =MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i), "womanMemberCountScale"));
			;
			body_str[i][5] = PropertyUtils.getProperty(list.get(i), "memberCount") + "";
		}
		String[] foot_str = new String[6];
		foot_str[0] = "合计";
        DecimalFormat df=new DecimalFormat("0.0");
		for (int i = 0; i < list.size(); i++) {
			// Counts pass through toString and Integer.valueOf, so any value whose text is a whole
			// number is accepted.
			countman+=Integer.valueOf(PropertyUtils.getProperty(list.get(i), "manMemberCount").toString()).intValue();
			countwoman+=Integer.valueOf(PropertyUtils.getProperty(list.get(i), "womanMemberCount").toString()).intValue();
			count+=Integer.valueOf(PropertyUtils.getProperty(list.get(i), "memberCount").toString()).intValue();
		}
		foot_str[1] = countman+"";
		// Foot shares use the 0.0 pattern, which keeps one decimal: 3 men out of 4 give 75.0%. The
		// female share is the complement of the male share, 25.0% here, not countwoman divided by
		// count, so the two always sum to 100%.
		foot_str[2] =df.format((float)countman/count*100)+"%";
		foot_str[3] = countwoman+"";
		foot_str[4] = df.format((1-(float)countman/count)*100)+"%";
		foot_str[5] = count+"";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
}
