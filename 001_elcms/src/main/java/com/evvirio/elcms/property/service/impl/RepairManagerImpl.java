/*
 * Repair order service that drives an order through its flow: creation as Unarrange, dispatch to
 * Unrepaired, completion to Unconfirmed, then confirmation to Finish or rejection back to
 * Unarrange. Each later step loads the stored order, changes its status, saves it, finishes the
 * to-do actions linked to it through actManager by father key and father type "Repair", pushes the
 * next action, and appends a RepairDetail history record through repairDetailManager. The history
 * links the steps: completion copies maintainer and expected date from the latest Dispatch record,
 * and confirmation copies from the latest Finished record. New orders get a per-day repair number
 * from a synchronized counter reset by a timer.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.property.dao.IRepairDao;
import com.evvirio.elcms.property.model.CheckOutRepair;
import com.evvirio.elcms.property.model.Maintainer;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.property.service.ICheckOutRepairManager;
import com.evvirio.elcms.property.service.IRepairDetailManager;
import com.evvirio.elcms.property.service.IRepairManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.impl.ActionEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 维修单
 */
@Service
public class RepairManagerImpl extends GenericManagerImpl<Repair, Long> implements IRepairManager {
	/**
	 * Also assigned in setDao; used with its repair-specific type for queryMaxRepairNo,
	 * queryCheckOutRepair, query and remove.
	 */
	@Autowired
	private IRepairDao repairdao;
	@Autowired
	private IActionManager actManager;
	@Autowired
	private ICheckOutRepairManager checkOutRepairManager;
	@Autowired
	private IRepairDetailManager repairDetailManager;
	/**
	 * Last sequence issued today; -1 means not yet initialised, which makes the first
	 * getRepaieNoSequence call load the stored maximum and start the midnight reset timer.
	 */
	private int repaieNoSequence = -1;
	/**
	 * SimpleDateFormat is not thread-safe; here it is only used inside the synchronized
	 * getRepareNo.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	@Autowired
	public void setDao(IRepairDao dao) {
		this.dao = dao;
		this.repairdao = dao;
	}

	/**
	 * When the condition carries repair details, the query runs twice: the first pass finds
	 * matching repairs, the second re-queries by their keys through pkRepairIn with the caller's
	 * fetchProperties copied, so the returned repairs are fetched by key alone. Otherwise the
	 * first result is returned as is.
	 */
	@Override
	public List<Repair> query(Repair cond) {
		List<Repair> result = super.query(cond);
		// 根据其它条件，查询详细信息
		if (CollectionUtils.isNotEmpty(cond.getRepairDetails())) {
			Repair newRepair = new Repair();
			PropertyUtils.setProperty(newRepair, "fetchProperties",
					PropertyUtils.getProperty(cond, "fetchProperties"));
			PropertyUtils.setProperty(newRepair, "pkRepairIn",
					result.stream().map(a -> a.getPkRepair()).collect(Collectors.toList()));
			return super.query(newRepair);
		}
		return result;
	}

	/**
	 * 创建或更新维修单
	 *
	 * @param repair
	 * @return
	 */
	@Override
	public Repair saveRepair(Repair repair, Date createDateN) {
		// flang records whether the repair was new before save assigns its key, since after
		// super.save getPkRepair would no longer be null.
		boolean flang = false;
		if (repair.getPkRepair() == null) {
			flang = true;
			repair.setRepairFrom(Repair.RepairFrom.Repair);
			// 设置默认值
			repair.setRepairNo(getRepareNo());// 维修单Id
			repair.setFlowStatus(Repair.FlowStatus.Unarrange);// 待派工
			// claimDate comes from the caller rather than the clock, and the same date stamps the
			// RepairClaiming record below.
			repair.setClaimDate(createDateN);
		}
		Repair repairtemp = super.save(repair);
		if (flang) {
			// Runs after save so the action's father key is the generated pkRepair.
			taskPushUnarrange(repairtemp);
			// 添加repairDetail创建信息
			RepairDetail repairDetail = new RepairDetail();
			// The RepairClaiming record written here is what queryByTime filters on.
			repairDetail.setCreateDate(createDateN);
			repairDetail.setRepair(repairtemp);
			repairDetail.setDescription(repairtemp.getDescription());
			repairDetail.setOperateType(RepairDetail.OperateType.RepairClaiming);
			repairDetail.setUser(AppContext.curUser());
			repairDetail.setVersion(0);
			this.repairDetailManager.save(repairDetail);
		}
		return repairtemp;
	}

	/**
	 * 任务推送--维修待维修
	 *
	 * @param repair
	 */
	private void taskPushUnrepaire(Repair repair) {
		// Looks up existing RepairUnrepaire actions for this repair so a repeated push updates
		// them instead of adding another; null and empty both lead to creating one new action.
		List<Action> actions = actManager.queryActionByFather(repair.getPkRepair(), "Repair",
				TaskType.RepairUnrepaire);
		String title = "维修单号：" + repair.getRepairNo() + "，位置：" + repair.getPlace().getName() + "的维修待完成，请尽快处理";
		Building building = repair.getPlace().getBuilding();
		// The expected date of the Dispatch record found by getDate, or null when the repair has
		// no Dispatch record yet.
		Date date = getDate(repair, RepairDetail.OperateType.Dispatch);
		if (null != actions && !actions.isEmpty()) {
			for (Action act : actions) {
				act.setTitle(title);
				act.setDate(date);
			}
		} else {
			actions = new ArrayList<Action>();
			// The new action targets the building of the repair's place, uses MAX_DATE as its
			// deadline and links back through pkFather and fatherType "Repair", the keys
			// setFinishDateByFather and removeActionsByFather later match on.
			Action act = new Action(title, TaskType.RepairUnrepaire, date, null, Action.CreateType.Automatic, building);
			act.setTargetType(TargetType.Building);
			act.setPkTarget(building.getPkBuilding());

			act.setPkFather(repair.getPkRepair());
			act.setDeadline(ElcmsDateUtils.MAX_DATE);
			act.setFatherType("Repair");
			act.setPageLink("evvirio/elcms/property/repairend/repairend");
			actions.add(act);
		}
		actManager.save(actions);
	}

	/**
	 * 任务推送--派工待处理
	 *
	 * @param repair
	 */
	private void taskPushUnarrange(Repair repair) {
		// Same pattern as taskPushUnrepaire, but an existing action keeps its date and only gets
		// the refreshed title; a new one is dated now.
		List<Action> actions = actManager.queryActionByFather(repair.getPkRepair(), "Repair", TaskType.RepairUnarrange);
		String title = "维修单号：" + repair.getRepairNo() + "，位置：" + repair.getPlace().getName() + "的维修待派工，请尽快处理";
		Building building = repair.getPlace().getBuilding();
		Date date = new Date();
		if (null != actions && !actions.isEmpty()) {
			for (Action act : actions) {
				act.setTitle(title);
			}
		} else {
			actions = new ArrayList<Action>();
			Action act = new Action(title, TaskType.RepairUnarrange, date, null, Action.CreateType.Automatic, building);
			act.setTargetType(TargetType.Building);
			act.setPkTarget(building.getPkBuilding());

			act.setPkFather(repair.getPkRepair());
			act.setDeadline(ElcmsDateUtils.MAX_DATE);
			act.setFatherType("Repair");
			act.setPageLink("evvirio/elcms/property/repairdispatch/repairdispatch");
			actions.add(act);
		}
		actManager.save(actions);
	}

	/**
	 * The number is the current day as yyyyMMdd followed by the sequence padded to at least three
	 * digits: sequence 8 gives the day stamp plus "008", while 1000 gives four digits, "1000".
	 */
	private synchronized String getRepareNo() {
		return String.format("%s%03d", dateFormat.format(new Date()), getRepaieNoSequence());
	}

	/**
	 * 1、启动初始化时，根据当前最大repairNo 的维修单，确定当前序列号增长到那个位置
	 * 2、每日定时器，将当前序列号重置回，从起始值开始累加
	 *
	 * @return
	 */
	private synchronized int getRepaieNoSequence() {
		// Lazy one-time initialisation; synchronized keeps two concurrent first callers from both
		// loading the maximum and starting two timers.
		if (-1 == repaieNoSequence) {
			Date now = new Date();
			// 首次启动，初始化：根据当前时间和当前最大的维修单编号，算出当前维修序号
			String maxRepairNo = repairdao.queryMaxRepairNo();
			if (null != maxRepairNo) {
				// The first eight characters of a stored number are the yyyyMMdd stamp, so the
				// rest is the last sequence: a stored suffix "007" sets 7 and the next call
				// returns 8. A suffix that is not an integer makes Integer.valueOf throw
				// NumberFormatException.
				repaieNoSequence = Integer.valueOf(maxRepairNo.substring(8, maxRepairNo.length()));
			} else {
				repaieNoSequence = 0;
			}
			// 每日定时器
			new Timer(true).schedule(new TimerTask() {
				@Override
				public void run() {
					repaieNoSequence = 0;
				}
			}, DateUtils.ceiling(now, Calendar.DATE), 1000 * 3600 * 24);
		}
		// Pre-increment, so the first number issued after a reset or on an empty table uses 1.
		return ++repaieNoSequence;
	}

	/**
	 * 确认
	 *
	 * @param repair
	 */
	@Override
	public Repair confirm(Repair repair) {
		// Finishes the completion stage: status Finish, the Repair and RepairUnfinish actions for
		// this repair are marked finished, and a linked check-out repair gets its confirmation
		// push.
		Date now = new Date();
		Repair r = this.get(repair.getPkRepair());
		r.setFlowStatus(Repair.FlowStatus.Finish);
		r.setDescription(repair.getDescription());

		Repair result = super.save(r);

		actManager.setFinishDateByFather(repair.getPkRepair(), "Repair", TaskType.Repair);
		actManager.setFinishDateByFather(repair.getPkRepair(), "Repair", TaskType.RepairUnfinish);

		// The check-out repair key comes back as an Object, so it is converted through its string
		// form before the lookup.
		Object pkCheckOutRepair = repairdao.queryCheckOutRepair(result);
		if (pkCheckOutRepair != null) {
			CheckOutRepair checkOutRepair = checkOutRepairManager.get(Long.valueOf(pkCheckOutRepair.toString()));
			checkOutRepairManager.saveConfirmPush(checkOutRepair);
		}

		// The Confirmed history record copies maintainer and dates from the most recent Finished
		// record.
		RepairDetail repairDetail = new RepairDetail();
		repairDetail.setCreateDate(now);
		repairDetail.setRepair(result);
		repairDetail.setDescription(result.getDescription());
		repairDetail.setOperateType(RepairDetail.OperateType.Confirmed);
		repairDetail.setUser(AppContext.curUser());
		repairDetail.setVersion(0);

		// repairDe starts as a blank RepairDetail, so with no Finished record the copied fields
		// come from that blank object.
		RepairDetail repairDe = new RepairDetail();
		Long time = null;
		// Keeps the Finished record with the smallest age (now minus createDate), that is, the
		// latest created: ages of 600000 ms and 180000 ms pick the 180000 one, and on equal ages
		// the first seen stays because the comparison is strict.
		for (RepairDetail rd : result.getRepairDetails()) {
			if (rd.getOperateType() == RepairDetail.OperateType.Finished) {
				if (time == null) {
					time = now.getTime() - rd.getCreateDate().getTime();
					repairDe = rd;
				} else if (time > now.getTime() - rd.getCreateDate().getTime()) {
					time = now.getTime() - rd.getCreateDate().getTime();
					repairDe = rd;
				}
			}
		}
		// Each ternary yields the same value as its getter, so these are plain copies.
		repairDetail.setMaintainer(repairDe.getMaintainer() != null ? repairDe.getMaintainer() : null);
		repairDetail.setExpectedDate(repairDe.getExpectedDate() != null ? repairDe.getExpectedDate() : null);
		repairDetail.setStartDate(repairDe.getStartDate() != null ? repairDe.getStartDate() : null);
		repairDetail.setFinishDate(repairDe.getFinishDate() != null ? repairDe.getFinishDate() : null);
		this.repairDetailManager.save(repairDetail);
		return result;
	}

	/**
	 * 完工
	 *
	 * @param repair
	 */
	@Override
	public Repair confirmend(Repair repair, Date startDate, Date finishDate) {

		// Marks the work done: status Unconfirmed, a new Repair action pointing at the
		// confirmation page, and the RepairUnrepaire action opened at dispatch marked finished.
		Date now = new Date();
		Repair r = this.get(repair.getPkRepair());
		r.setFlowStatus(Repair.FlowStatus.Unconfirmed);
		r.setDescription(repair.getDescription());

		// 推送确认任务单
		Building building = r.getPlace().getBuilding();
		String title = "单号：" + r.getRepairNo() + "，位置：" + r.getPlace().getName() + "，内容：" + r.getContent();
		// Unlike the taskPush helpers, no existing action is looked up here; each call saves a new
		// one.
		Action action = new Action(title, TaskType.Repair, now, null, Action.CreateType.Automatic, building);
		action.setTargetType(TargetType.Building);
		action.setPkTarget(building.getPkBuilding());
		action.setDeadline(ElcmsDateUtils.MAX_DATE);
		action.setFatherType("Repair");
		action.setPkFather(repair.getPkRepair());
		action.setPageLink("evvirio/elcms/property/repairconfirm/repairconfirm");
		actManager.save(action);
		actManager.setFinishDateByFather(repair.getPkRepair(), "Repair", TaskType.RepairUnrepaire);
		Repair repairNew = super.save(r);

		RepairDetail repairDetail = new RepairDetail();
		repairDetail.setCreateDate(now);
		repairDetail.setRepair(repairNew);
		repairDetail.setDescription(repairNew.getDescription());
		repairDetail.setOperateType(RepairDetail.OperateType.Finished);
		repairDetail.setUser(AppContext.curUser());
		// The caller's start and finish dates stored here are what confirm later copies forward.
		repairDetail.setStartDate(startDate);
		repairDetail.setFinishDate(finishDate);
		repairDetail.setVersion(0);

		RepairDetail repairDe = new RepairDetail();
		Long time = null;
		// Same latest-record selection as in confirm, here over Dispatch records, to carry the
		// dispatched maintainer and expected date into the Finished record.
		for (RepairDetail rd : repairNew.getRepairDetails()) {
			if (rd.getOperateType() == RepairDetail.OperateType.Dispatch) {
				if (time == null) {
					time = now.getTime() - rd.getCreateDate().getTime();
					repairDe = rd;
				} else if (time > now.getTime() - rd.getCreateDate().getTime()) {
					time = now.getTime() - rd.getCreateDate().getTime();
					repairDe = rd;
				}
			}
		}
		repairDetail.setMaintainer(repairDe.getMaintainer() != null ? repairDe.getMaintainer() : null);
		repairDetail.setExpectedDate(repairDe.getExpectedDate() != null ? repairDe.getExpectedDate() : null);
		this.repairDetailManager.save(repairDetail);

		return repairNew;
	}

	/**
	 * 派工
	 *
	 * @param repair
	 */
	@Override
	public Repair addDispatch(Repair repair, Maintainer maintainer, Date expectedDate) {
		// Dispatch moves the repair to Unrepaired and finishes both the RepairUnarrange action and
		// any RepairUnarrangeToPerson action, the latter filed under its own father type.
		Repair r = this.get(repair.getPkRepair());
		r.setFlowStatus(Repair.FlowStatus.Unrepaired);
		Repair result = super.save(r);

		actManager.setFinishDateByFather(result.getPkRepair(), "Repair", TaskType.RepairUnarrange);
		actManager.setFinishDateByFather(result.getPkRepair(), "RepairUnarrangeToPerson",
				TaskType.RepairUnarrangeToPerson);

		RepairDetail repairDetail = new RepairDetail();
		repairDetail.setCreateDate(new Date());
		repairDetail.setRepair(result);
		repairDetail.setDescription(result.getDescription());
		repairDetail.setOperateType(RepairDetail.OperateType.Dispatch);
		repairDetail.setExpectedDate(expectedDate);
		repairDetail.setMaintainer(maintainer);
		// Replaces the description set a few lines above, so the record keeps the caller's
		// dispatch note rather than the stored repair description.
		repairDetail.setDescription(repair.getDescription());
		repairDetail.setUser(AppContext.curUser());
		repairDetail.setVersion(0);
		this.repairDetailManager.save(repairDetail);

		// Comes after the Dispatch record is saved because taskPushUnrepaire dates the action
		// through getDate's Dispatch lookup, which on a first dispatch would otherwise find
		// nothing and give null.
		taskPushUnrepaire(result);
		return result;
	}

	@Override
	public List<Repair> queryByTime(Repair cond, Date createDateEnd) {
		// Keeps a repair only if one of its RepairClaiming records was created strictly before
		// createDateEnd; break stops at the first match so each repair is added once. A null
		// createDateEnd returns the query result unfiltered.
		List<Repair> list = query(cond);
		List<Repair> newlist = new ArrayList<Repair>();
		if (createDateEnd != null) {
			for (Repair repair : list) {
				for (RepairDetail rd : repair.getRepairDetails()) {
					if (rd.getOperateType() == RepairDetail.OperateType.RepairClaiming) {
						if (rd.getCreateDate().before(createDateEnd)) {
							newlist.add(repair);
							break;
						}
					}
				}
			}
		} else {
			return list;
		}

		return newlist;
	}

	/**
	 * Deletes the repair's actions filed under fatherType "Repair" before the repair itself;
	 * actions under other father types, such as RepairUnarrangeToPerson, are not touched here.
	 */
	@Override
	public void remove(Long pkRepair) {
		//删除对应的待办
		actManager.removeActionsByFather(pkRepair, "Repair");
		//在数据库中删除维修单
		repairdao.remove(pkRepair);
	}

	/**
	 * 删除已完成维修单的Task
	 */
	public void removeRepairAction() {
		// Queries through the DAO directly, bypassing the two-pass query override, and removes the
		// "Repair" actions of each repair in status Finish; the repairs themselves stay.
		Repair repair = new Repair();
		repair.setFlowStatus(Repair.FlowStatus.Finish);
		List<Repair> list = this.repairdao.query(repair);
		for (int i = 0; i < list.size(); i++) {
			actManager.removeActionsByFather(list.get(i).getPkRepair(), "Repair");
		}
	}

	/**
	 * Reacts only to events whose action type is Repair: loads the repair named by the action's
	 * pkFather and sets Finish on a Finish event or Unconfirmed on an Unfinish event; other event
	 * types leave the status as it was.
	 */
	@Service
	public static class ActionEventListener implements IEventListener<ActionEvent> {

		@Autowired
		private IRepairManager service;

		@Override
		public void doEvent(ActionEvent event) {
			if (TaskType.Repair != event.getAction().getType())
				return;
			Repair repair = (Repair) service.get(event.getAction().getPkFather());
			if (event.getType() == ActionEvent.Type.Finish) {
				repair.setFlowStatus(Repair.FlowStatus.Finish);
			} else if (event.getType() == ActionEvent.Type.Unfinish) {
				repair.setFlowStatus(Repair.FlowStatus.Unconfirmed);
			}
		}
	}

	/**
	 * 创建撤房维修单
	 * 
	 * @return
	 */
	@Override
	public Repair savecheckout(Repair repair,Long pkCheckOutRepair, Date createDateN) {
		// saveRepair does the full new-repair work first, including the Unarrange action and the
		// claim record; source and status are then overwritten to CheckOurRepair and Init and
		// saved a second time.
		repair = saveRepair(repair, createDateN);
		repair.setRepairFrom(Repair.RepairFrom.CheckOurRepair);
		repair.setFlowStatus(Repair.FlowStatus.Init);
		super.save(repair);
		
		// When linked to a check-out repair, finishes its CheckOutRoomRepair action and adds this
		// repair to its repair set before saving it.
		if(pkCheckOutRepair!=null) {//结束撤房工单任务
			actManager.setFinishDateByFather(pkCheckOutRepair, "CheckOutRepair", TaskType.CheckOutRoomRepair);
			
			//取撤房单子，设值，保存
			CheckOutRepair cor= checkOutRepairManager.get(pkCheckOutRepair);
			Set<Repair> repairs = cor.getRepairs();
			repairs.add(repair);
			cor.setRepairs(repairs);
			checkOutRepairManager.save(cor);
		}
		
		return repair;
	}

	/**
	 * 未通过
	 */
	@Override
	public Repair notPass(Repair repair) {
		// Rejection sends the repair back to Unarrange, finishes the Repair and RepairUnfinish
		// actions, refreshes or creates the RepairUnrepaire action, and records a Reject history
		// entry.
		Repair r = this.get(repair.getPkRepair());
		r.setFlowStatus(Repair.FlowStatus.Unarrange);
		r.setDescription(repair.getDescription());
		Repair result = super.save(r);

		actManager.setFinishDateByFather(repair.getPkRepair(), "Repair", TaskType.Repair);
		actManager.setFinishDateByFather(repair.getPkRepair(), "Repair", TaskType.RepairUnfinish);

		// An existing RepairUnrepaire action is updated in place, with its date reset from the
		// Dispatch record's expected date.
		taskPushUnrepaire(result);

		RepairDetail repairDetail = new RepairDetail();
		repairDetail.setCreateDate(new Date());
		repairDetail.setRepair(result);
		repairDetail.setDescription(result.getDescription());
		repairDetail.setOperateType(RepairDetail.OperateType.Reject);
		repairDetail.setUser(AppContext.curUser());
		repairDetail.setVersion(0);
		this.repairDetailManager.save(repairDetail);

		return result;
	}

	@Override
	public Date getDate(Repair repair, RepairDetail.OperateType operateType) {
		// The initial value is always replaced: an empty query returns null, otherwise the first
		// returned record supplies expectedDate for Dispatch or createDate for any other operation
		// type.
		Date time = new Date();
		RepairDetail repairDetail = new RepairDetail();
		repairDetail.setRepair(repair);
		repairDetail.setOperateType(operateType);
		// The condition matches by repair and operation type; which record comes first depends on
		// the query's ordering.
		List<RepairDetail> detailList = repairDetailManager.query(repairDetail);
		if (detailList.size() == 0) {
			return null;
		} else {
			if (operateType == RepairDetail.OperateType.Dispatch) {
				time = detailList.get(0).getExpectedDate();
			} else {
				time = detailList.get(0).getCreateDate();
			}

		}
		return time;
	}
}
