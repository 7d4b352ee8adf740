/*
 * Serves housekeeping statistics for a required start and end date as a cross table. The manager
 * returns flat HouseStatisticsKeeping records for that range. ReportUtils.cross then pivots them,
 * using the building and housekeeping type properties as row keys and flow status as the column
 * key. The resulting CrossResult2 is returned as JSON without further change.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IHousekeepingstatisticsManager;
import com.evvirio.elcms.report.vo.HouseStatisticsKeeping;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class HousekeepingStatisticsController extends BaseFormController{
	
	@Autowired
	private IHousekeepingstatisticsManager keepingstatisticsmanager;
	
	@RequestMapping(value = "api/report/housekeepingstatistics")
	@ResponseBody
	public CrossResult2<HouseStatisticsKeeping> queryAll(@RequestParam("start") Date starttime, @RequestParam("end") Date endtime){
		List<HouseStatisticsKeeping> list = keepingstatisticsmanager.query(starttime, endtime);
		CrossResult2<HouseStatisticsKeeping> cr = ReportUtils.cross(list, new String[] { "buiding", "housekeepingtype" }, new String[] { "flowstatus" });
		return cr;
	}
	
}
