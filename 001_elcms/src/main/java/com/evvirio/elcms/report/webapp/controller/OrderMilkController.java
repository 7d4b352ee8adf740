/*
 * Returns the report rows the manager produces for a range; start and end are passed through as
 * raw request text without parsing, and the list comes back unchanged as JSON.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IOrderMilkManager;
import com.evvirio.elcms.report.vo.OrderMilk;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  活动预定堂食产品   报表 接口
 *
 */
@Controller
public class OrderMilkController extends BaseFormController {

	@Autowired
	private IOrderMilkManager ordermilkmanager;


	@RequestMapping(value = "/api/report/ordermilk")
	@ResponseBody
	public List<OrderMilk> queryAll(String start, String end) {
		List<OrderMilk> list=ordermilkmanager.query(start, end);
		return list;
			
	}

}
