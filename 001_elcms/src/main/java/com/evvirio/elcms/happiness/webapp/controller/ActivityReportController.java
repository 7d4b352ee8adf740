/*
 * Exposes JSON endpoints under /api/activityreport to save, delete and query activity reports
 * through the report manager. Only save adds any logic of its own: it fills in the creator from
 * the current user when the request gave none.
 */
package com.evvirio.elcms.happiness.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.model.view.ActivityReportCond;
import com.evvirio.elcms.happiness.service.IActivityReportManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActivityReportController extends BaseFormController {
	@Autowired
	private IActivityReportManager activityreportmanager;
	@RequestMapping("/api/activityreport/save")
	public @ResponseBody ActivityReport save(@ModelAttribute ActivityReport activityreport){
		// A creator supplied in the request is kept unchanged. Only a missing creator is filled
		// from the logged-in user.
		if(activityreport.getCreate()==null){
			activityreport.setCreate(AppContext.curUser());
		}
		return activityreportmanager.save(activityreport);
	}
	@RequestMapping("/api/activityreport/{pkActivityReport}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkActivityReport) {
		activityreportmanager.remove(pkActivityReport);
		return new Msg("删除成功");
	}
	@RequestMapping("/api/activityreport/queryactivityreport")
	public @ResponseBody List<ActivityReport> queryActivityReport(@RequestParam("num") int num){
		// num is passed straight to the manager, which decides which reports it selects.
		return activityreportmanager.queryActivityReport(num);
	}
	@RequestMapping("/api/activityreport/query")
	public @ResponseBody  List<ActivityReport> query(@ModelAttribute ActivityReportCond cond){
		// The bound condition object is handed to the manager's query as the filter.
		return  activityreportmanager.query(cond);
	}
}
