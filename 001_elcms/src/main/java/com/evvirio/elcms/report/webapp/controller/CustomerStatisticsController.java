/*
 * Builds a customer statistics cross table over a time window, with membership card types as rows
 * and customer intention as columns. It collects the four intention values and the current card
 * types as axis values, then queries the statistics between start and end. Both are handed to
 * ReportUtils.cross along with a factory for empty CustomerStatistics objects.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ICustomerStatisticsManager;
import com.evvirio.elcms.report.vo.CustomerStatistics;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.model.MemberShipCardType;
import com.evvirio.elcms.sale.service.IMemberShipCardTypeManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CustomerStatisticsController extends BaseFormController{
	
	@Autowired
	private ICustomerStatisticsManager intentM;
	
	@Autowired
	private IMemberShipCardTypeManager memberShipCardTypeManager;
	
	@RequestMapping(value = { "/api/report/customerstatistics" })
	@ResponseBody
	//统计方法
	public CrossResult2<CustomerStatistics> query(HttpServletRequest request) throws Exception{		
		// Axis values keyed by property name; the keys must match the row and column names passed
		// to cross.
		Map<String, Object[]> map = new HashMap<String,Object[]>();
		// The intention axis is fixed to these four values in this order.
		map.put("intention", new Object[]{Customer.Intention.Dislike,Customer.Intention.General,Customer.Intention.Hopebuy,Customer.Intention.Like});
		
		//查询当前的会籍卡类型列表
		List<CustomerStatistics.MemberShipCardType> msctmy = new ArrayList<CustomerStatistics.MemberShipCardType>();
		// Card types are loaded with an empty filter object and reduced to key and name pairs.
		for(MemberShipCardType memberShipCardType: this.memberShipCardTypeManager.query(new MemberShipCardType())){
			msctmy.add(new CustomerStatistics.MemberShipCardType(
					memberShipCardType.getPkMemberShipCardType(),
					memberShipCardType.getName()
					));
		}
		map.put("cardType",msctmy.toArray());
		
		// start and end are epoch milliseconds. A missing or non-numeric value makes Long.valueOf
		// throw NumberFormatException.
		Date start = new Date(Long.valueOf(request.getParameter("start")));
		Date end = new Date(Long.valueOf(request.getParameter("end")));
		
		List<CustomerStatistics> list = this.intentM.query(start,end);
		
		// cardType is the row dimension and intention the column dimension; the creator returns a
		// fresh CustomerStatistics each time cross calls it.
		CrossResult2<CustomerStatistics> cr = ReportUtils.cross(list, new String[]{"cardType"}, new String[]{"intention"}, map, new ReportUtils.IVoCreator() {
				public Object create() {
					return new CustomerStatistics();
				}
		});
		return cr;
	}
	
}
