/*
 * Builds the member information completeness table as a head, body and foot map for JSON. Each row
 * from the manager's query becomes a line of four strings, and the foot averages the two
 * completion percentages over all rows.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IOwnerinfocompdegreeManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
*<b><code>OwnerinfocompdegreeController</code></b>
* <p/>
* Description: 会员信息完整度统计表
* <p/>
*/
@Controller
public class OwnerinfocompdegreeController extends BaseFormController{
	
	@Autowired
	private IOwnerinfocompdegreeManager personal;
	
	/**
	 * 查询信息完成度信息生成表格返回
	 */

	@RequestMapping("/api/report/ownerinfocompdegree")
	@ResponseBody
	public Map<String, Object> queryAll(){
		String[] head_str = new String[4];
		head_str[0] = "会籍卡号";
		head_str[1] = "姓名";
		head_str[2] = "基本信息完成度";
		head_str[3] = "其它信息完成度";
		
		List<?> list = personal.query();
		
		// There is one body row per manager row. The contract number and name properties must be
		// Strings, or the cast fails.
		String[][] body_str = new String[list.size()][4];
		for(int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String)PropertyUtils.getProperty(list.get(i), "contractno");
			body_str[i][1] = (String)PropertyUtils.getProperty(list.get(i), "name");
			// String concatenation turns the value into text and adds a percent sign, so a Float
			// 50.0 prints as 50.0%.
			body_str[i][2] = PropertyUtils.getProperty(list.get(i), "basicInformationFinish") + "%";
			body_str[i][3] = PropertyUtils.getProperty(list.get(i), "otherInformationFinish") + "%";
		}
		
		String[] foot_str = new String[4];
		foot_str[0] = "合计";
		foot_str[1] = "";
		BigDecimal basic = new BigDecimal(0);
		BigDecimal other = new BigDecimal(0);
		
		for(int i = 0; i < list.size(); i++) {
			// Summing needs both properties to be non-null Floats, because a null unboxes with a
			// NullPointerException.
			basic = basic.add(new BigDecimal((Float)PropertyUtils.getProperty(list.get(i), "basicInformationFinish")));
			other = other.add(new BigDecimal((Float)PropertyUtils.getProperty(list.get(i), "otherInformationFinish")));
		}
		
		// Average over all rows to 3 decimals, rounding half up (mode 4). Example: 50, 75 and 80
		// give 68.333. An empty list leaves both totals at 0.
		if(list.size() > 0) {
			basic = basic.divide(new BigDecimal(list.size()),3,4);
			other = other.divide(new BigDecimal(list.size()),3,4);
		}
		// The foot gives the three-decimal average with a percent sign, such as 68.333%. With no
		// rows the totals stay at the initial zero and print as 0%.
		foot_str[2] = basic.toString() + "%";
		foot_str[3] = other.toString() + "%";
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}
}
