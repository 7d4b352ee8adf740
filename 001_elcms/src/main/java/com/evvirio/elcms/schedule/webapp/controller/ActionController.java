/*
 * Exposes JSON endpoints for to-do actions. Query endpoints pass bound conditions straight to
 * IActionManager. Save endpoints first overwrite the principal with the current user, then
 * delegate, and most turn a null result into the message "超期" and anything else into "成功". The two
 * "today" endpoints do their filtering here: one keeps today's finished actions, and the other
 * pairs overdue unfinished actions with their recorded incomplete-task causes for today or
 * yesterday, adding an empty cause for any action without one.
 */
package com.evvirio.elcms.schedule.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.ActivityAction;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.model.CheckInAction;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.model.view.ActionCountView;
import com.evvirio.elcms.schedule.model.view.IncompleteTaskCauseCond;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.IIncompleteTaskCauseManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ActionController extends BaseFormController {
	@Autowired
	private IActionManager actManager;
	@Autowired
	private IRoutInsPlanManager planManager;
	@Autowired
	private IIncompleteTaskCauseManager causemanager;

	/**
	 * Returns the to-do whose key comes as the request parameter pkAction.
	 */
	@RequestMapping(value = "/api/action/queryDetail")
	@ResponseBody
	public Action queryAction(@RequestParam Long pkAction) {
		return actManager.get(pkAction);
	}

	/**
	 * 当前用户的待办
	 * 
	 * @return
	 */
	@RequestMapping(value = "/api/action/queryUser")
	@ResponseBody
	public List<Action> queryCurUserAction() {
		return actManager.queryCurUserAction();
	}

	/**
	 * Request parameters are bound onto an Action instance, which the manager uses as the query
	 * condition.
	 */
	@RequestMapping(value = "/api/action/query")
	@ResponseBody
	public List<Action> query(Action cond) {
		return actManager.query(cond);
	}

	/**
	 * The same manager query as above, but with the ActionCond condition type, which carries
	 * fields such as date ranges and typeIn.
	 */
	@RequestMapping(value = "/api/action/queryByCond")
	@ResponseBody
	public List<Action> queryShiftChange(ActionCond cond) {
		return actManager.query(cond);
	}

	/**
	 * 查询提前任务列表
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/action/advanceandalone/queryToDolist")
	@ResponseBody
	public List<AdvanceAloneAction> queryTodayAdvanceAction(@ModelAttribute ActionCond cond) {
		return actManager.queryAdvanceAction(cond);
	}

	/**
	 * 查询老人关怀列表
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/action/memberconcern/queryToDolist")
	@ResponseBody
	public List<MemberConcernAction> queryMemberConcernAction(@ModelAttribute ActionCond cond) {
		return actManager.queryMemberConcernAction(cond);
	}

	/**
	 * 查询当前待办事项
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/action/queryCount")
	@ResponseBody
	public List<ActionCountView> queryCount(@ModelAttribute ActionCond cond) {
		// A missing or empty typeIn returns an empty list without calling the manager.
		if (null == cond.getTypeIn() || cond.getTypeIn().isEmpty()) {
			return Collections.emptyList();
		}
		return actManager.queryActionCount(cond);
	}

	/**
	 * 按查找类型，查找不同待办
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/action/queryCountByType")
	@ResponseBody
	public int queryCountByType(@ModelAttribute ActionCond cond) {
		// As in queryCount, a missing or empty typeIn gives a count of 0 without a manager call.
		if (null == cond.getTypeIn() || cond.getTypeIn().isEmpty()) {
			return 0;
		}
		return actManager.queryActionCountNew(cond);
	}
	
	/**
	 * 按查找类型，查找不同待办 queryActionNew
	 * 
	 * @param cond
	 * @return
	 */
	@RequestMapping(value = "/api/action/queryByType")
	@ResponseBody
	public List<Action> queryByType(@ModelAttribute ActionCond cond) {
		return actManager.queryActionNew(cond);
	}

	/**
	 * 新增
	 */
	@RequestMapping(value="/api/action/add")
	@ResponseBody
	public Action saveHealthAction(@ModelAttribute Action action,
			@RequestParam(value = "role", required = false) Role role,
			@RequestParam(value = "service", required = false) Service service) {
		// role and service are optional request parameters, so either may reach the manager as
		// null.
		return actManager.save(action, role, service);
	}
	/**
	 * 更新执行
	 * @param action
	 * @return
	 */
	@RequestMapping(value = "/api/action/save")
	@ResponseBody
	public Msg saveAction(@RequestBody Action action) {
		// Whatever principal the client sent is replaced by the logged-in user before saving.
		action.setPrincipal(AppContext.curUser());
		Action act = actManager.saveAction(action);
		return null == act ? new Msg("超期") : new Msg("成功");
	}

	/**
	 * 保存健康数据收集工时
	 * 
	 * @param member
	 * @param date
	 * @param workHour
	 * @return
	 */
	@RequestMapping(value = "/api/action/save/healthdata")
	@ResponseBody
	public List<Action> saveHealthDataWorkhour(@RequestParam("pkMember") Member member, @RequestParam("date") Date date,
			@RequestParam("workHour") Float workHour) {
		// This and the health-status endpoint differ only in the title string handed to
		// pushWorkhour. The pkMember parameter is bound directly as a Member.
		String title = "健康数据收集";
		return actManager.pushWorkhour(member, date, title, workHour);
	}

	/**
	 * 保存健康状态询问工时
	 * 
	 * @param member
	 * @param date
	 * @param workHour
	 * @return
	 */
	@RequestMapping(value = "/api/action/save/healthstatus")
	@ResponseBody
	public List<Action> saveHealthStatusWorkhour(@RequestParam("pkMember") Member member, @RequestParam("date") Date date,
			@RequestParam("workHour") Float workHour) {
		String title = "健康状态询问";
		return actManager.pushWorkhour(member, date, title, workHour);
	}

	/**
	 * 执行提前任务
	 * 
	 * @param action
	 * @return
	 */
	@RequestMapping(value = "/api/action/advanceandalone/save")
	@ResponseBody
	public Msg saveAdvanceAction(@RequestBody AdvanceAloneAction action) {
		// The same pattern as saveAction: the current user becomes the principal, and a null
		// result means "超期".
		action.setPrincipal(AppContext.curUser());
		AdvanceAloneAction act = actManager.saveAdvanceAction(action);
		return null == act ? new Msg("超期") : new Msg("成功");
	}

	/**
	 * 执行老人关怀任务
	 * 
	 * @param action
	 * @return
	 */
	@RequestMapping(value = "/api/action/memberconcern/save")
	@ResponseBody
	public Msg saveMemberconcernAction(@RequestBody MemberConcernAction action) {
		action.setPrincipal(AppContext.curUser());
		MemberConcernAction act = actManager.saveMemberconcernAction(action);
		return null == act ? new Msg("超期") : new Msg("成功");
	}

	/**
	 * 执行进住任务
	 * 
	 * @param action
	 * @return
	 */
	@RequestMapping(value = "/api/action/checkin/save")
	@ResponseBody
	public Msg saveCheckInAction(@RequestBody CheckInAction action) {
		action.setPrincipal(AppContext.curUser());
		// Unlike the other save endpoints, the manager's result is ignored here, so the reply is
		// always "成功".
		actManager.saveAction(action);
		return new Msg("成功");
	}

	/**
	 * 活动记录
	 * 
	 * @param action
	 * @return
	 */
	@RequestMapping(value = "/api/action/activity/save")
	@ResponseBody
	public Msg saveActivityAction(@RequestBody ActivityAction action) {
		action.setPrincipal(AppContext.curUser());
		Action act = actManager.saveAction(action);
		return null == act ? new Msg("超期") : new Msg("成功");

	}

	/**
	 * 今日完成
	 * 
	 * @param action
	 * @return
	 */
	@RequestMapping(value = "/api/action/querytodayationfinish")
	@ResponseBody
	public List<Action> queryTodayActionFinish(@ModelAttribute ActionCond action,
			@RequestParam(value = "types") String types) {
		List<Action> listAll = new ArrayList<Action>();
		// Restricts the query to today. truncate gives today's midnight and ceiling gives the next
		// midnight. Example: a call at 15:30 queries from 00:00 today to 00:00 tomorrow.
		action.setDate(DateUtils.truncate(new Date(), Calendar.DATE));
		action.setDateEnd(DateUtils.ceiling(new Date(), Calendar.DATE));
		List<Action> list = actManager.query(action);
		// Only types "finish" fills the result, keeping actions that have a finish date. Any other
		// value returns an empty list.
		if (types.equals("finish")) {
			for (Action actions : list) {
				if (actions.getFinishDate() != null) {
					listAll.add(actions);
				}
			}
		}

		return listAll;
	}

	/**
	 * 今日未完成
	 * 
	 * @param action
	 * @param types
	 * @return
	 */
	@RequestMapping(value = "/api/action/querytodayationnnotfinish")
	@ResponseBody
	public List<IncompleteTaskCause> queryTodayActionNotFinish(@ModelAttribute ActionCond action,
			@RequestParam(value = "types") String types, HttpServletRequest requests) {
		// status and pkBuilding are read raw from the request. A blank pkBuilding falls back to
		// building key 1. A non-numeric pkBuilding makes Long.valueOf throw NumberFormatException.
		String status = requests.getParameter("status");
		String pkBuilding = requests.getParameter("pkBuilding");
		List<IncompleteTaskCause> listAll = new ArrayList<IncompleteTaskCause>();
		Date today = new Date();
		// 当前楼宇id
		if (StringUtils.isNotBlank(pkBuilding)) {
			Building b = new Building();
			b.setPkBuilding(Long.valueOf(pkBuilding));
			action.setBuilding(b);
		} else {
			Building b = new Building();
			b.setPkBuilding(1L);
			action.setBuilding(b);
		}
		// The action query uses the caller's condition with only the building forced. No date
		// window is set here, so its range comes from whatever the request bound.
		List<Action> list = actManager.query(action);
		// 查询今天的未完成原因
		if (StringUtils.isNotBlank(status) && status.equals("status")) {
			IncompleteTaskCauseCond cause = new IncompleteTaskCauseCond();
			// Today's window runs from midnight to the next midnight, and causes are filtered to
			// the same building as the actions.
			cause.setDate(DateUtils.truncate(new Date(), Calendar.DATE));
			cause.setDateEnd(DateUtils.ceiling(new Date(), Calendar.DATE));
			// 当前楼宇id
			if (StringUtils.isNotBlank(pkBuilding)) {
				Building b = new Building();
				b.setPkBuilding(Long.valueOf(pkBuilding));
				Action a = new Action();
				a.setBuilding(b);
				cause.setAction(a);
			} else {
				Building b = new Building();
				b.setPkBuilding(1L);
				Action a = new Action();
				a.setBuilding(b);
				cause.setAction(a);
			}
			List<IncompleteTaskCause> causeList = causemanager.query(cause);
			// An action counts as not finished when it has a date earlier than now and no finish
			// date. Every cause whose action key matches is added, so an action with two causes
			// appears twice.
			if (types.equals("notFinish")) {
				for (Action actions : list) {
					Boolean bln = false;
					if (actions.getDate() != null) {
						if (actions.getFinishDate() == null && actions.getDate().getTime() < today.getTime()) {
							for (IncompleteTaskCause incompleteTaskCause : causeList) {
								// 说明任务已经保存说明原因了
								if (incompleteTaskCause.getAction().getPkAction().equals(actions.getPkAction())) {
									listAll.add(incompleteTaskCause);
									bln = true;
								}
							}
							// 任务没有被说明原因 则返回空对象
							if (!bln) {
								IncompleteTaskCause iTaskCause = new IncompleteTaskCause();
								iTaskCause.setAction(actions);
								listAll.add(iTaskCause);
							}
						}
					}
				}
			}
		} else if (StringUtils.isNotBlank(status) && status.equals("nostatus")) {
			IncompleteTaskCauseCond cause = new IncompleteTaskCauseCond();
			// 获取昨天时间
			Calendar c = Calendar.getInstance();
			// Moves the calendar to today at 00:00:00. Subtracting 86,400,000 ms then yields
			// yesterday's start: a call on any day gives 00:00:00 of the day before.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 0, 0, 0);
			Date start_date = new Date(c.getTime().getTime() - 24 * 60 * 60 * 1000);// 昨天开始时间
			cause.setDate(start_date);
			// The same calendar is moved to 23:59:59 today, so subtracting one day gives 23:59:59
			// yesterday as the window end.
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 23, 59, 59);
			Date end_date = new Date(c.getTime().getTime() - 24 * 60 * 60 * 1000);// 昨天结束时间
			cause.setDateEnd(end_date);
			if (StringUtils.isNotBlank(pkBuilding)) {
				Building b = new Building();
				b.setPkBuilding(Long.valueOf(pkBuilding));
				Action a = new Action();
				a.setBuilding(b);
				cause.setAction(a);
			} else {
				Building b = new Building();
				b.setPkBuilding(1L);
				Action a = new Action();
				a.setBuilding(b);
				cause.setAction(a);
			}
			List<IncompleteTaskCause> causeList = causemanager.query(cause);
			// Uses the same matching as the "status" branch. Only the cause window differs, so
			// causes recorded yesterday are paired with actions that are still unfinished now.
			if (types.equals("notFinish")) {
				for (Action actions : list) {
					Boolean bln = false;
					if (actions.getDate() != null) {
						if (actions.getFinishDate() == null && actions.getDate().getTime() < today.getTime()) {
							for (IncompleteTaskCause incompleteTaskCause : causeList) {
								// 说明任务已经保存说明原因了
								if (incompleteTaskCause.getAction().getPkAction().equals(actions.getPkAction())) {
									listAll.add(incompleteTaskCause);
									bln = true;
								}
							}
							// 任务没有被说明原因 则返回空对象
							if (!bln) {
								IncompleteTaskCause iTaskCause = new IncompleteTaskCause();
								iTaskCause.setAction(actions);
								listAll.add(iTaskCause);
							}
						}
					}
				}
			}
		}

		// Empty unless types is "notFinish" and status is "status" or "nostatus".
		return listAll;
	}

}
