/*
 * Serves report endpoints that turn a start/end date range, plus optional filter objects, into
 * statistics from ITaskExecutionManager, and one endpoint that reads a system parameter by code.
 * Every handler except weekStart is a one-line delegation. WorkTaskPlan and Department arguments
 * are bound from the remaining request parameters and act as filter conditions next to the range.
 * weekStart reuses ImportTaskExecutionNoView only as a holder for a single number.
 */
package com.evvirio.elcms.oa.dailywork.webapp.controller;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.model.view.ImportTaskExecutionNoView;
import com.evvirio.elcms.oa.dailywork.model.view.ImportTaskExecutionView;
import com.evvirio.elcms.oa.dailywork.model.view.TaskExecution;
import com.evvirio.elcms.oa.dailywork.model.view.WorkReportView;
import com.evvirio.elcms.oa.dailywork.service.ITaskExecutionManager;
import com.evvirio.elcms.system.service.ISysParameter;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TaskExecutionController extends BaseFormController {

	@Autowired
	private ITaskExecutionManager taskexecutionM;
	
	@Autowired
	private ISysParameter sysParameter;
	
	/**
	 * 执行情况统计
	 */
	@RequestMapping("/api/report/taskexecution")
	@ResponseBody
	public List<TaskExecution> report(@RequestParam("start") Date start, @RequestParam("end") Date end)
			throws Exception {
		// start and end are both required, so Spring rejects a request missing either before this
		// method runs; exceptions from the manager propagate to the caller.
		return taskexecutionM.report(start, end);
	}
	
	/**
	 * 工作任务导入统计
	 */
	@RequestMapping("/api/wechatreport/taskexecutionimport")
	@ResponseBody
	public List<ImportTaskExecutionView> wechatImportReport(@RequestParam("start") Date start, @RequestParam("end") Date end,
			@ModelAttribute WorkTaskPlan cond) {
		// cond carries whatever WorkTaskPlan fields the request binds and is passed on as extra
		// criteria beside the range.
		return taskexecutionM.wechatImportReport(start, end, cond);
	}
	
	/**
	 * 工作任务导入统计计数
	 */
	@RequestMapping("/api/wechatreport/taskexecutionimportnum")
	@ResponseBody
	public ImportTaskExecutionNoView wechatImportReportNum(@RequestParam("start") Date start, @RequestParam("end") Date end,
			@ModelAttribute WorkTaskPlan cond) {
		// Takes the same inputs as wechatImportReport but returns one count object instead of the
		// row list.
		return taskexecutionM.wechatImportReportNum(start, end, cond);
	}
	
	/**
	 * 按参数编码查询系统参数值
	 */
	@RequestMapping("/api/wechatreport/weekstart")
	@ResponseBody
	public ImportTaskExecutionNoView weekStart(@RequestParam("code") String code) {
		ImportTaskExecutionNoView result = new ImportTaskExecutionNoView();
		// The value is cast to Integer, so this works only for codes whose stored value is an
		// Integer; any other type throws ClassCastException here.
		result.setNum((Integer)sysParameter.getParameter(code));
		return result;
	}
	
	/**
	 * 执行情况导入统计
	 */
	@RequestMapping("/api/report/taskexecutionimport")
	@ResponseBody
	public List<WorkReportView> importReport(@RequestParam("start") Date start, @RequestParam("end") Date end,
			@ModelAttribute Department department, @RequestParam("priority") WorkTaskPlan.Priority priority)
			throws Exception {
		// priority is required, and Spring converts it from the request string by matching a
		// WorkTaskPlan.Priority constant name, so an unknown name fails binding before this runs.
		return taskexecutionM.importReport(start, end, department, priority);
	}


}
