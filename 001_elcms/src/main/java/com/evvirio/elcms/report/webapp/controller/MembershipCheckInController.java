/*
 * Reports members' check-in situation per building in two forms. query flattens the manager's rows
 * into a seven-column string table with a foot row of totals. The second endpoint cross-tabulates
 * MembershipCheckIn records, building against status and classification, through
 * ReportUtils.cross. It then appends a totals column: one extra column header and, in each data
 * row, one extra cell holding the sum of that row's des values.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMembershipCheckInManager;
import com.evvirio.elcms.report.vo.MembershipCheckIn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 会员已入住情况统计表 报表 接口
 *
 */

@Controller
public class MembershipCheckInController extends BaseFormController{
	@Autowired
	private IMembershipCheckInManager membershipcontractmanager;

	@RequestMapping(value = "/api/report/membershipcontract")
	@ResponseBody
	public Map<String, Object> query() {
		// Each element must expose name and the six count properties read below; the result map
		// has only body and foot keys.
		List<?> list = membershipcontractmanager.query();
		String[][] body_str = new String[list.size()][7];
		for (int i = 0; i < list.size(); i++) {
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "name");
			body_str[i][1] = PropertyUtils.getProperty(list.get(i), "checkIn") + "";
			body_str[i][2] = PropertyUtils.getProperty(list.get(i), "notIn") + "";
			body_str[i][3] = PropertyUtils.getProperty(list.get(i), "houseingnotIn") + "";
			body_str[i][4] = PropertyUtils.getProperty(list.get(i), "checkIn1") + "";
			body_str[i][5] = PropertyUtils.getProperty(list.get(i), "notIn1") + "";
			body_str[i][6] = PropertyUtils.getProperty(list.get(i), "houseingnotIn1") + "";
		}
		String[] foot_str = new String[7];
		foot_str[0] = "合计";
		BigDecimal checkIn =new BigDecimal(0);
		BigDecimal notIn =new BigDecimal(0);
		BigDecimal houseingnotIn =new BigDecimal(0);
		BigDecimal checkIn1 =new BigDecimal(0);
		BigDecimal notIn1 =new BigDecimal(0);
		BigDecimal houseingnotIn1 =new BigDecimal(0);
		// Totals cast each count to Integer, so a null or non-Integer value fails here even though
		// the body printed it as text. Example: checkIn values of 4 and 6 across two buildings
		// give 10.
		for (int i = 0; i < list.size(); i++) {
			checkIn=checkIn.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "checkIn")));
			notIn=notIn.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "notIn")));
			houseingnotIn=houseingnotIn.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "houseingnotIn")));
			checkIn1=checkIn1.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "checkIn1")));
			notIn1=notIn1.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "notIn1")));
			houseingnotIn1=houseingnotIn1.add(new BigDecimal((Integer) PropertyUtils.getProperty(list.get(i), "houseingnotIn1")));
		}
		foot_str[1] =checkIn.toString();
		foot_str[2] =notIn.toString();
		foot_str[3] =houseingnotIn.toString();
		foot_str[4] =checkIn1.toString();
		foot_str[5] =notIn1.toString();
		foot_str[6] =houseingnotIn1.toString();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}


	@RequestMapping(value="/api/report/membershipcontract1")
	@ResponseBody
	public CrossResult2<MembershipCheckIn> cardFeeMonthStatisticsquery(){
		List<MembershipCheckIn> list=membershipcontractmanager.membershipCheckIn();
		CrossResult2<MembershipCheckIn> cr=ReportUtils.cross(list,new String[]{"buildName"},new String[]{"status","classification"});
		// The headers are copied into an array one slot longer, so the totals header goes last,
		// matching the cell appended last to each row.
		CrossResult2.ReportHeader[] c=new CrossResult2.ReportHeader[cr.getColHeaders().length+1];
		for(int i=0;i<cr.getColHeaders().length;i++){
			c[i]=cr.getColHeaders()[i];
		}
		CrossResult2.ReportHeader countall=new CrossResult2.ReportHeader();
		countall.setName("合计");
		// The totals header carries one sub-header with an empty name, which gives it a single
		// column beneath it.
		CrossResult2.ReportHeader[] tmp=new CrossResult2.ReportHeader[1];
		CrossResult2.ReportHeader xx=new CrossResult2.ReportHeader();
		xx.setName("");
		tmp[0]=xx;
		countall.setSubHeaders(tmp);
		c[c.length-1]=countall;

		cr.setColHeaders(c);
		List<ArrayList<MembershipCheckIn>> clist=cr.getData();
		// Each row's cells are summed from their des text, and a des that is null or not a whole
		// number makes Integer.valueOf throw. Example: cells with des 2, 0 and 5 get a 合计 cell
		// with des 7 appended.
		for(int i=0;i<clist.size();i++){
			int count=0;
			for(int j=0;j<clist.get(i).size();j++){
				count+=Integer.valueOf(clist.get(i).get(j).getDes());

			}
			MembershipCheckIn MembershipCheckIn1=new MembershipCheckIn();
			MembershipCheckIn1.setBuildName("合计");
			MembershipCheckIn1.setStatus("合计");
			MembershipCheckIn1.setClassification("合计");
			MembershipCheckIn1.setDes(count+"");
			clist.get(i).add(MembershipCheckIn1);
		}

		return cr;
	}


}
