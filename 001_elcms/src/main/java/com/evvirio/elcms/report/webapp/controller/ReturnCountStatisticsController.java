/*
 * Serves the return visit statistics table as a head and body map for JSON. Request parameters are
 * parsed into dates and enums and passed to the manager's query. Each returned row is then read by
 * property name into six display strings.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IReturnCountStatisticsManager;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;

import java.util.Date;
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
*<b><code>ReturnCountStatisticsController</code></b>
* <p/>
* Description: 回访统计表
* <p/>
*/
@Controller
public class ReturnCountStatisticsController extends BaseFormController{
	
	@Autowired
	private IReturnCountStatisticsManager countStatisticsManager;
	
	/**
	 * 根据传入参数查询回访信息
	 * @param request
	 * @return Map
	 */
	@RequestMapping("/api/report/returncountstatistics")
	@ResponseBody
	public Map<String,Object> query(HttpServletRequest request) {
		// start and end are epoch milliseconds; a missing or non-numeric value throws
		// NumberFormatException.
		Date start = new Date(Long.valueOf(request.getParameter("start")));
		Date end = new Date(Long.valueOf(request.getParameter("end")));
		Customer.Intention intention = null;
				
		// Intention is optional. A blank or absent value leaves it null for the query; any other
		// value must be an exact enum constant name.
		if(!StringUtils.isBlank(request.getParameter("intention"))) {
			intention = Customer.Intention.valueOf(request.getParameter("intention"));
		}
		// type is required: a missing value throws NullPointerException and an unknown name throws
		// IllegalArgumentException.
		ContactRecord.ContactType type = ContactRecord.ContactType.valueOf(request.getParameter("type"));
		// This is passed through as the raw string, and is null when absent.
		String communicateCount = request.getParameter("communicatecount");	
		
		String[] head_str = new String[6];
		head_str[0] = "姓名";
		head_str[1] = "移动电话";
		head_str[2] = "联系电话";
		head_str[3] = "沟通次数";
		head_str[4] = "最近联系时间";
		head_str[5] = "用户意向";
		
		List<?> list = countStatisticsManager.query(type,intention,start,end,communicateCount);
		
		String[][] body_str = new String[list.size()][6];
		for(int i=0; i<list.size(); i++) {
			body_str[i][0] = (String)PropertyUtils.getProperty(list.get(i), "name");
			body_str[i][1] = (String)PropertyUtils.getProperty(list.get(i), "mobilePhone");
			body_str[i][2] = (String)PropertyUtils.getProperty(list.get(i), "phoneNumber");
			// Concatenation turns any count into text, and a null count prints as null.
			body_str[i][3] = "" + PropertyUtils.getProperty(list.get(i), "communicateCount");
			// The date property must already be a String, or the cast fails.
			body_str[i][4] = (String)PropertyUtils.getProperty(list.get(i), "communicateDate");
			// Each row's intention must be a valid enum name or null. A null value leaves the
			// cell empty.
			Object rowIntention = PropertyUtils.getProperty(list.get(i), "intention");
			body_str[i][5] = rowIntention == null ? "" : Customer.Intention.valueOf("" + rowIntention).getDisplay();
		}
		
		// The map carries only head and body, with no foot.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("head", head_str);
		map.put("body", body_str);
		return map;
	}
}
