/*
 * Serves the monthly sales report. query pivots the manager's SaleMonthReport rows into one row
 * per roomType and columns by memberCardType, then classification. querySaleMonthReportTotal reads
 * the same rows again to add up contract counts and amounts. It then pivots the year's deposit
 * summary by month and picks out the requested month. Both money figures are divided by 10000
 * before they are returned as strings.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.charge.service.IDepositService;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ISaleMonthReportManager;
import com.evvirio.elcms.report.vo.DepositSummary;
import com.evvirio.elcms.report.vo.SaleMonthReport;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class SaleMonthReportController extends BaseFormController{

	@Autowired
	private ISaleMonthReportManager saleMonthReportManager;
	@Autowired
	private IMembershipContractManager membershipContractManager;
	@Autowired
	private IDepositService depositService;
	
	
	@RequestMapping("/api/report/saleMonthReport")
	@ResponseBody
	public CrossResult2<SaleMonthReport> query(
			@RequestParam(value = "year", required = false) String year,
			@RequestParam(value = "month", required = false) String month
		){
		
		List<SaleMonthReport> list = saleMonthReportManager.query(year, month);
		CrossResult2<SaleMonthReport> cr = ReportUtils.cross(
				list, new String[] { "roomType" }, new String[] {
						"memberCardType", "classification" });
		return cr;
		
	}
	/**
	 * 对台账信息进行包装
	 */
	@RequestMapping("/api/report/saleMonthReportTotal")
	@ResponseBody
	public Map<String, String>  querySaleMonthReportTotal(
			@RequestParam(value = "year", required = false) String year,
			@RequestParam(value = "month", required = false) String month) {
		
		Map<String, String> map = new HashMap<String, String>();
		Integer contractNum = 0;
		Double contractMny =0.0;
		
		List<SaleMonthReport> saleMonthReportList = saleMonthReportManager.query(year, month);
		
		for(SaleMonthReport saleMonthReport : saleMonthReportList){
			
			// Only 数量 and 金额 rows that are not room-type or card-type 合计 rows are summed, so
			// subtotal rows are not counted twice. des holds the number as text, and a non-numeric
			// des throws NumberFormatException.
			if("数量".equals(saleMonthReport.getClassification()) && !"合计".equals(saleMonthReport.getRoomType()) && !"合计".equals(saleMonthReport.getMemberCardType())){
				contractNum = contractNum + Integer.valueOf(saleMonthReport.getDes());
				
			}else if(  "金额".equals(saleMonthReport.getClassification()) && !"合计".equals(saleMonthReport.getRoomType()) && !"合计".equals(saleMonthReport.getMemberCardType())){
				contractMny = contractMny + Double.valueOf(saleMonthReport.getDes());
			}
			
		
		}
		//插入合同信息
		map.put("contractNum",contractNum.toString());
		// Scales the amount down by 10000; for example, 250000.0 becomes "25.0".
		contractMny = contractMny/10000;
		map.put("contractMny",contractMny.toString());
		
		
		//封装已交订金列表
		List<DepositSummary> depositSummaryList=depositService.summary(year);
		
			
		CrossResult2<DepositSummary> cr2=ReportUtils.cross(
				depositSummaryList, new String[] { "month" }, new String[] {
						 "status", "classification" });  
		List<ArrayList<DepositSummary>> depositSummary = cr2.getData();
		// month must be present and numeric even though required=false, or Integer.valueOf throws.
		// The code takes row month-1, which assumes the pivot holds one row per month in calendar
		// order, so month 3 reads row 2.
		Integer index=Integer.valueOf(month);
		List<DepositSummary> totalsDepositSummary=  depositSummary.get(index-1);
		
		// Cell 0 of the month row is reported as the deposit count and cell 1 as the deposit
		// amount. This follows the status/classification column order of the cross.
		map.put("depositNum", totalsDepositSummary.get(0).getDes());
		Double depositMny = Double.valueOf(totalsDepositSummary.get(1).getDes());
		depositMny =  depositMny / 10000;
		map.put("depositMny", depositMny.toString());
		
		return map;		
	}
}
