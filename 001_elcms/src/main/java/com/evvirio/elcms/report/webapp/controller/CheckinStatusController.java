/*
 * Serves check-in status through two JSON endpoints backed by ICheckinStatusManager. One takes a
 * single building and date from raw request parameters; the other returns a report list for an
 * optional date.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ICheckinStatusManager;
import com.evvirio.elcms.report.vo.CheckInStatus;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class CheckinStatusController extends BaseFormController{
	
	@Autowired
	private ICheckinStatusManager checkinstatusmanager;
	
	@RequestMapping(value = { "/api/checkin/status" })
	@ResponseBody
	public CheckInStatus queryCheckInStatus(HttpServletRequest request) { 
		CheckInStatus status = new CheckInStatus();
		String pkBuilding = request.getParameter("pkBuilding");
		String currentDate = request.getParameter("date");
		// A blank or missing pkBuilding becomes null, and a blank or missing date becomes the
		// current time in epoch milliseconds. Any other value must parse as a long, or
		// Long.valueOf throws NumberFormatException.
		status = checkinstatusmanager.queryCheckInStatus(("".equals(pkBuilding)||pkBuilding==null)?null:Long.valueOf(pkBuilding),("".equals(currentDate)||currentDate==null)?new Date().getTime():Long.valueOf(currentDate));
		return status;
	}
	
	@RequestMapping(value = { "/api/checkin/forReport" })
	@ResponseBody
	public List<CheckInStatus> forReport(@RequestParam(value = "date", required = false) Long date){
		// date is optional and is forwarded as null when absent; how null is handled is left to
		// the manager.
		return checkinstatusmanager.forReport(date);
	}
	
}
