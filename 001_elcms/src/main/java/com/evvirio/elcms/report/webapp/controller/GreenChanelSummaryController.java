/*
 * Returns the green channel summary filtered by period and building. The date code and pkBuilding
 * parameter are turned into two MySQL condition fragments, which are passed to queryReport. An
 * absent or unrecognised value leaves its fragment as the empty string.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.report.service.IGreenChanelSummaryManager;
import com.evvirio.elcms.report.vo.GreenChanelSummary;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class GreenChanelSummaryController {
	@Autowired
	private IGreenChanelSummaryManager greenchanelsummarymanager;
	
	//绿色通道
	@RequestMapping("/api/greenchanelsummary/query")
	@ResponseBody
	public List<GreenChanelSummary> query(@ModelAttribute GreenChanelSummary cond, HttpServletRequest request) {
		// The lowercase pkbuilding is the raw parameter, and pkBuilding is the fragment built from
		// it.
		String pkbuilding=request.getParameter("pkBuilding");
		String date=request.getParameter("date");
		String fromDate="";
		String pkBuilding="";
		// Codes 0, 1 and 2 pick the current month, quarter or year. An empty or other code leaves
		// fromDate empty, which adds no date condition.
		if(date!=null && !"".equals(date)){
			//日期 参数值:0月1季度2年
			if("0".equals(date)){
				fromDate="and DATE_FORMAT( date, '%Y%m' ) = DATE_FORMAT( CURDATE( ) , '%Y%m' )";
			}else if("1".equals(date)){
				fromDate="and QUARTER(date)=QUARTER(now()) ";
			}else if("2".equals(date)){
				fromDate="and YEAR(date)=YEAR(NOW()) ";
			}
		}
		// Parsing with Long.parseLong after trimming puts only the numeric value into the
		// fragment, so "7" gives "and cb.pkBuilding=7". A non-numeric value throws
		// NumberFormatException.
		if(StringUtils.isNotBlank(pkbuilding)){
			// 只拼接数字，防止SQL注入
			pkBuilding="and cb.pkBuilding="+Long.parseLong(pkbuilding.trim());
		}
		
		// Both fragments are never null here, since each starts as an empty string.
		List<GreenChanelSummary> list = greenchanelsummarymanager.queryReport(pkBuilding,fromDate);
		return list;
	}
}
