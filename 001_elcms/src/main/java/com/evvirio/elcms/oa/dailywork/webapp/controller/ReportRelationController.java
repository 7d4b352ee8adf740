/*
 * Exposes JSON endpoints under /api/reportrelation that pass bound request data to
 * IReportRelationManager to query, save and delete ReportRelation records and to look up users.
 * The injected manager is the only state. Each handler is a single delegation, except save, which
 * stamps a creation date on records that have no primary key yet.
 */
package com.evvirio.elcms.oa.dailywork.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.oa.dailywork.model.ReportRelation;
import com.evvirio.elcms.oa.dailywork.service.IReportRelationManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ReportRelationController extends BaseFormController  {
	@Autowired
	private IReportRelationManager reportRelationmanager;

	@RequestMapping("/api/reportrelation/query")
	@ResponseBody
	public List<ReportRelation> querytype(@ModelAttribute ReportRelation ReportRelation) {
		return reportRelationmanager.query(ReportRelation);
	}
	
	@RequestMapping("/api/reportrelation/queryuser")
	@ResponseBody
	public Msg queryUser(@ModelAttribute ElcmsUser user) {
		// The manager's result is wrapped in Msg, unlike query, which returns the list bare.
		return new Msg(reportRelationmanager.queryUser(user));
	}

	@RequestMapping("/api/reportrelation/save")
	@ResponseBody
	public ReportRelation save(@ModelAttribute @ModelFilling ReportRelation ReportRelation) {
		// A null primary key marks a record not stored yet, so only new records get a creation
		// date; updates pass through without touching createDate.
		if (ReportRelation.getPkReportRelation() == null) {
			ReportRelation.setCreateDate(new Date());
		}
		return reportRelationmanager.save(ReportRelation);
	}

	@RequestMapping("/api/reportrelation/{pkReportRelation}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkReportRelation) {
		reportRelationmanager.remove(pkReportRelation);
		// The fixed success message is returned only if remove finishes without throwing; any
		// exception from remove propagates instead.
		return new Msg("删除成功");
	}

}
