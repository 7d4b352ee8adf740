/*
 * Exposes /api/worktaskplan endpoints that query, save, reassign, edit and delete WorkTaskPlan
 * records through IWorkTaskPlanManager, plus two user lists. Most handlers delegate directly. save
 * is the only one that adds data: it fills in the logged-in user as creator when the request gave
 * none. start, end and flg on query and editlastweek are optional, so the manager receives null
 * for any that are absent.
 */
package com.evvirio.elcms.oa.dailywork.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.oa.dailywork.model.WorkTaskPlan;
import com.evvirio.elcms.oa.dailywork.service.IWorkTaskPlanManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class WorkTaskPlanController extends BaseFormController  {
	@Autowired
	private IWorkTaskPlanManager workTaskPlanmanager;
	
	@Autowired
	private IElcmsUserManager elcmsUserManager;

	@RequestMapping("/api/worktaskplan/query")
	@ResponseBody
	public List<WorkTaskPlan> querytype(@ModelAttribute WorkTaskPlan workTaskPlan,
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false) Date end,
			@RequestParam(value = "flg", required = false) String flg) {
		// start, end and flg arrive as null when omitted, and the manager alone decides how each
		// null affects the filter.
		return workTaskPlanmanager.querytype(workTaskPlan,start,end,flg);
	}
	
	@RequestMapping("/api/worktaskplan/queryReport")
	@ResponseBody
	public List<ElcmsUser> queryreport() {
		return workTaskPlanmanager.queryReport();
	}
	
	@RequestMapping("/api/worktaskplan/queryLeader")
	@ResponseBody
	public List<ElcmsUser> queryLeader() {
		return workTaskPlanmanager.queryLeader();
	}
	
	@RequestMapping("/api/worktaskplan/save")
	@ResponseBody
	public WorkTaskPlan save(@ModelAttribute @ModelFilling WorkTaskPlan WorkTaskPlan) {
		// Only a plan with no creator bound from the request gets the current user from
		// AppContext; the cast assumes that user is an ElcmsUser.
		if(WorkTaskPlan.getUserCreate()==null){
			WorkTaskPlan.setUserCreate((ElcmsUser)AppContext.curUser());
		}
		return (WorkTaskPlan) workTaskPlanmanager.save(WorkTaskPlan);
	}
	

	@RequestMapping("/api/worktaskplan/editlastweek")
	@ResponseBody
	public WorkTaskPlan editLastWeekb(@ModelAttribute @ModelFilling WorkTaskPlan WorkTaskPlan, 
			@RequestParam(value = "start", required = false) Date start,
			@RequestParam(value = "end", required = false)Date end
			) throws Exception {
		// Passes the bound plan with the optional range; either date may be null, and any
		// exception from the manager propagates to the caller.
		return (WorkTaskPlan) workTaskPlanmanager.editLastWeekb(WorkTaskPlan,start,end);
	}
	
	/**
	 * 更换负责人
	 */
	@RequestMapping("/api/worktaskplan/changeuser")
	@ResponseBody
	public WorkTaskPlan changeuser(@ModelAttribute @ModelFilling WorkTaskPlan WorkTaskPlan) {
		// The whole bound plan goes to changeuser, so whichever fields the request sets decide the
		// new responsible user.
		return (WorkTaskPlan) workTaskPlanmanager.changeuser(WorkTaskPlan);
	}

	@RequestMapping("/api/worktaskplan/{pkWorkTaskPlan}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkWorkTaskPlan) {
		workTaskPlanmanager.remove(pkWorkTaskPlan);
		// The success message is returned only if remove completes without throwing.
		return new Msg("删除成功");
	}

}
