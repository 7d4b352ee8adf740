/*
 * Provides save, delete and query endpoints for other-service records. Query always fills a
 * creation-date range on the condition before delegating. With no start sent, the range is the
 * current calendar month. Otherwise it spans whole days between the start and end millisecond
 * timestamps from the request.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.life.model.OtherService;
import com.evvirio.elcms.life.model.view.OtherServiceCond;
import com.evvirio.elcms.life.service.IOtherServiceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OtherServiceController extends BaseFormController {

	@Autowired
	private IOtherServiceManager otherServiceManager;
	
	@RequestMapping("/api/otherservice/save")
	@ResponseBody
	public OtherService save(@ModelAttribute OtherService otherService) {
		return (OtherService)otherServiceManager.save(otherService);
	}
	
	@RequestMapping("/api/otherservice/{pkOtherService}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkOtherService) {
		otherServiceManager.remove(pkOtherService);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/otherservice/query")
	@ResponseBody
	public List<OtherService> query(@ModelAttribute OtherServiceCond cond, HttpServletRequest request) throws ParseException {
		String start = request.getParameter("start");
		String end = request.getParameter("end");
		Date startTime = null;
		Date endTime = null;

		// A blank or missing start selects the default range, and end is then ignored.
		if (!StringUtils.isNotBlank(start)) {
			Calendar c = Calendar.getInstance();
			// Example: the time is first reset to midnight today. Setting the day to 1 gives the
			// first of this month, and adding a month gives the first of the next, rolling
			// December into January of the following year.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);
            startTime = c.getTime();
            c.add(Calendar.MONTH, 1);
            endTime = c.getTime();
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			// When start is given, end must also be a numeric millisecond string; otherwise
			// Long.valueOf throws NumberFormatException.
			String str_start = sdf.format(new Date(Long.valueOf(start)));
			String str_end = sdf.format(new Date(Long.valueOf(end)));
			// The first ten characters are the yyyy-MM-dd date, so the range widens to the start
			// of the first day and 23:59 of the last.
			str_start = str_start.substring(0, 10) + " 00:00";
			str_end = str_end.substring(0, 10) + " 23:59";
			startTime = sdf.parse(str_start);
			endTime = sdf.parse(str_end);
		}
		cond.setCreateDate(startTime);
		cond.setCreateDateEnd(endTime);
        
		return otherServiceManager.query(cond);
	}
	
}
