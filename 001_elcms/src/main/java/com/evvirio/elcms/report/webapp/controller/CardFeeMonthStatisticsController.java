/*
 * Returns card fee statistics for one year pivoted into a cross table, with rows keyed by month
 * and columns keyed by status paired with classification. No value map or object creator is passed
 * to ReportUtils.cross here, and no total rows are added. A second endpoint returns zero.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ICardFeeMonthStatisticsManager;
import com.evvirio.elcms.report.vo.CardFeeMonthStatistics;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CardFeeMonthStatisticsController  extends BaseFormController {

	@Autowired
	private ICardFeeMonthStatisticsManager cardFeeMonthStatistics;
	
	@RequestMapping("/api/report/cardfeemonthstatistics")
	@ResponseBody
    public CrossResult2<CardFeeMonthStatistics> cardFeeMonthStatisticsquery(@RequestParam("year") String year){
		List<CardFeeMonthStatistics> list= cardFeeMonthStatistics.cardFeeMonthStatisticsquery(year);
		
		 CrossResult2<CardFeeMonthStatistics> cr = ReportUtils.cross(list,new String[]{"month"}, 
				   new String[]{"status","classification"});
		 return cr;
    }
	/**
	 * Returns 0 for every request.
	 */
	@RequestMapping("/api/report/cardfeemonthstatisticsCount")
	@ResponseBody
    public int queryCount(){
		return 0;
	}
}
