/*
 * Builds a twelve-month annual fee summary for one year, optionally limited to one building, as a
 * map of head, body and foot string arrays. The manager's rows fill the body in list order. A
 * second pass over the same rows totals them into the foot.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IAnnualFeeSummaryManager;
import com.evvirio.elcms.report.vo.AnnualFeeSummary;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AnnualFeeSummaryController extends BaseFormController {
	
	@Autowired
	private IAnnualFeeSummaryManager annualFeeSummaryManager;
	
	@RequestMapping("/api/report/annualfeesummary") 
	@ResponseBody
	public Map<String,Object> annualfeesummary(@RequestParam("year") String year,@RequestParam(value="pkBuilding",required=false) Long pkBuilding) {
		Integer receivableNumber=0;
		Double receivableSum=0.0;
		Double paidSum=0.0;
		Double accountSum=0.0;
		Double invoiceSum=0.0;
		
		String[] head_str=new String[6];
		head_str[0]="月份";
		head_str[1]="应收户数";
		head_str[2]="应收总额";
		head_str[3]="实收总额";
		head_str[4]="到账总额";
		head_str[5]="开票总额";
		List<AnnualFeeSummary> list = annualFeeSummaryManager.querySummary(year,pkBuilding);
		
		// The body always has 12 rows of 6 columns, and rows beyond the list size stay null. Row i
		// is filled from list element i by position, not by that element's month value.
		String[][] body_str =new String[12][6];
		// The pattern keeps one decimal and at least one integer digit, so 1234.56 becomes 1234.6
		// and 0.04 becomes 0.0.
		DecimalFormat df = new DecimalFormat("#0.0");
		for(int i=0;i<list.size() ; i++) {
			// The month value is shifted up by one for display, so a month of 0 is shown as 1月.
			body_str[i][0]=(list.get(i).getMonth()+1)+"月";
			body_str[i][2]=df.format(list.get(i).getReceivableSum());
			body_str[i][1]=Integer.valueOf(list.get(i).getReceivableNumber()).toString();
			body_str[i][3]=df.format(list.get(i).getPaidSum());
			body_str[i][4]=df.format(list.get(i).getAccountSum());
			body_str[i][5]=df.format(list.get(i).getInvoiceSum());		
		}

		String[] foot_str=new String[6];
		foot_str[0]="合计";
		for(int i=0;i<list.size();i++){
			// The count is read by property name through PropertyUtils and parsed again from its
			// string form, while the sums use the getters. All totals are summed from unrounded
			// values, so a foot cell can differ from the sum of the rounded body cells above it.
			receivableNumber += Integer.valueOf(PropertyUtils.getProperty(list.get(i), "receivableNumber").toString());
			receivableSum += list.get(i).getReceivableSum();
			paidSum += list.get(i).getPaidSum();
			accountSum += list.get(i).getAccountSum();
			invoiceSum += list.get(i).getInvoiceSum();
		}
		foot_str[1]=receivableNumber+"";
		foot_str[2]=df.format(receivableSum);
		foot_str[3]=df.format(paidSum);
		foot_str[4]=df.format(accountSum);
		foot_str[5]=df.format(invoiceSum);
		
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("head", head_str);
		map.put("body",body_str);
		map.put("foot", foot_str);
		return map;

	}
}
