/*
 * Keeps guest-stay applications and runs their multi-step approval. save blocks a member who
 * already has an application in Approval or Postpone status. flowStatusSubmit either approves a
 * short stay at once (flowNumber -1) or starts the chain at step 0. approval and rebut then move
 * each application through the approver list that queryApproverList returns for its stay length,
 * with flowNumber as the index into that list. Each step finishes or creates schedule Actions that
 * are linked to the application by father type and key, and the nested listener sets the status
 * when a confirm-end Action is finished or reopened.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IShackApplyDao;
import com.evvirio.elcms.life.model.ShackApply;
import com.evvirio.elcms.life.model.ShackApplyApproveSetting;
import com.evvirio.elcms.life.model.view.ShackApplyCond;
import com.evvirio.elcms.life.service.IShackApplyApproveSettingManager;
import com.evvirio.elcms.life.service.IShackApplyManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.impl.ActionEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShackApplyManagerImpl extends GenericManagerImpl<ShackApply, Long> implements IShackApplyManager {

	/**
	 * approval and rebut write their outcome text here, and callers read it back through getMsg
	 * after the call; a path that sets no text, such as a successful final approval, leaves the
	 * previous value in place.
	 */
	private String msg = "";
	@Autowired
	private IActionManager actManager;
	@Autowired
	private IShackApplyApproveSettingManager shackApplyApproveSettingManager;

	/**
	 * Puts the DAO in the inherited dao field, which the generic get, query, save and remove calls
	 * use.
	 */
	@Autowired
	public void setDao(IShackApplyDao dao) {
		this.dao = dao;
	}

	@Override
	public ShackApply save(ShackApply shackapply) {
		ShackApply shackApplyNew = null;
		// A null key means a new record: its creation date is stamped now, and creation returns
		// null (no exception) when the member already has an application in Approval or Postpone
		// status, so callers must check for null.
		if (shackapply.getPkShackApply() == null) {
			shackapply.setNowDate(new Date());
			// 当临时申请用户与正在申请的时间重叠的情况
			ShackApplyCond cond = new ShackApplyCond();
			cond.setStatus(ShackApply.Status.Approval);
			cond.setMember(shackapply.getMember());
			List<ShackApply> shackapplyList = query(cond);
			// The Approval count is kept in i before the same condition is reused to query
			// Postpone, so both counts feed the check below.
			int i = shackapplyList.size();
			shackapplyList.clear();
			cond.setStatus(ShackApply.Status.Postpone);
			shackapplyList = query(cond);
			if (i > 0 || shackapplyList.size() > 0) {
				return null;
			}
			// Creation needs an approver setting at the smallest day threshold, even for a stay
			// short enough to be approved without one; otherwise a BusinessException is thrown.
			ShackApplyApproveSetting shackApplyApproveSetting = shackApplyApproveSettingManager
					.queryMinShackApplyApproveSetting(shackApplyApproveSettingManager.queryMinDays());
			if (shackApplyApproveSetting == null) {
				throw new BusinessException("请先设置审批人！");
			}
			// 创建
			shackApplyNew = super.save(shackapply);
		} else {
			ShackApply oldShackApply = get(shackapply.getPkShackApply());
			// On update the stored creation date is carried over, so editing never changes it.
			shackapply.setNowDate(oldShackApply.getNowDate());
			Long memberPk = shackapply.getMember().getPkMember();
			Long oldMemberPk = oldShackApply.getMember().getPkMember();
			System.out.println(memberPk + "::::" + oldMemberPk);
			// The duplicate check runs only when the application moves to another member, so a
			// member's own active record can still be edited.
			if (!memberPk.equals(oldMemberPk)) {
				ShackApplyCond cond = new ShackApplyCond();
				cond.setStatus(ShackApply.Status.Approval);
				cond.setMember(shackapply.getMember());
				List<ShackApply> shackapplyList = query(cond);
				int i = shackapplyList.size();
				shackapplyList.clear();
				cond.setStatus(ShackApply.Status.Postpone);
				shackapplyList = query(cond);
				if (i > 0 || shackapplyList.size() > 0) {
					return null;
				}
			}
			// 修改
			if (ShackApply.Status.Finish == shackapply.getStatus() || ShackApply.Status.Postpone == shackapply
					.getStatus()) {
				// 手动确认结束或者顺延结束时，完成“确认结束”的行动
				actManager.setFinishDateByFather(shackapply.getPkShackApply(), "ShackApply",
						TaskType.ShackFinished);
			}
			shackApplyNew = super.save(shackapply);
		}

		return shackApplyNew;
	}
	/**
	 * 开始日期date1,结束日期date2
	 */
	public int daysBetween(Date date1, Date date2) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);
		long time1 = cal.getTimeInMillis();
		cal.setTime(date2);
		long time2 = cal.getTimeInMillis();
		// Whole days come from integer division of the millisecond difference, which drops any
		// part-day: 1st 00:00 to 4th 12:00 is 3.5 days and gives 3, and an end before the start
		// gives a negative value.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	@Override
	public int approval(String[] pkShackApplys) {
		// The first loop checks every key and returns 2 before anything is changed; the second
		// loop applies. The result is overwritten for each record, so the last record decides it.
		int result = 0;
		for (int i = 0; i < pkShackApplys.length; i++) {
			ShackApply shackapply = get(Long.valueOf(pkShackApplys[i]));
			int days = daysBetween(shackapply.getDate(), shackapply.getEndDate());
			User loginUser = AppContext.curUser();
			// The approver chain for this stay length, in step order; flowNumber picks the step
			// that is waiting now.
			List<ShackApplyApproveSetting> shackApplyApproveSettings = shackApplyApproveSettingManager
					.queryApproverList(days);
			int flowNumber = shackapply.getFlowNumber();
			// 判断用户当前审批权
			ShackApplyApproveSetting shackApplyApproveSetting = new ShackApplyApproveSetting();
			shackApplyApproveSetting.setApprover(loginUser);
			List<ShackApplyApproveSetting> shackApplyApproveSettingList = shackApplyApproveSettingManager
					.query(shackApplyApproveSetting);
			// The call is refused when the user has no approver setting of their own, or when the
			// application needed no approval (flowNumber -1).
			if (shackApplyApproveSettingList.size() == 0 || shackapply.getFlowNumber() == -1) {
				msg = "没有审批权限";
				result = 2;
				return result;
			} else {
				// The user's highest day threshold across all their settings: with settings of 3
				// and 7 days, maxDaysByUser is 7.
				int maxDaysByUser = shackApplyApproveSettingList.get(0).getDays();
				for (int m = 0; m < shackApplyApproveSettingList.size(); m++) {
					if (maxDaysByUser < shackApplyApproveSettingList.get(m).getDays()) {
						maxDaysByUser = shackApplyApproveSettingList.get(m).getDays();
					}
				}
				// 获取当前审批环节对应的天数
				ShackApplyApproveSetting approvalSetting = shackApplyApproveSettings.get(flowNumber);
				int daysOfShackApply = approvalSetting.getDays();
				// 判断当前审批环节的天数是否超过当前用户的最大审批权限天数
				if (daysOfShackApply > maxDaysByUser) {
					// 说明当前用户已经审批过
					msg = "您已审批过";
					result = 2;
					return result;
				}
				// Only the approver at exactly the current step may act; an earlier or later
				// approver is told to wait.
				if (!shackApplyApproveSettings.get(flowNumber).getApprover().getPkUser().equals(loginUser.getPkUser())) {
					msg = "上一审批人尚未审批，请等待";
					result = 2;
					return result;
				}
			}
		}

		for (int i = 0; i < pkShackApplys.length; i++) {
			ShackApply shackapply = get(Long.valueOf(pkShackApplys[i]));
			int days = daysBetween(shackapply.getDate(), shackapply.getEndDate());
			User loginUser = AppContext.curUser();
			List<ShackApplyApproveSetting> shackApplyApproveSettings = shackApplyApproveSettingManager
					.queryApproverList(days);
			int flowNumber = shackapply.getFlowNumber();
			// 判断用户当前审批权
			if (shackApplyApproveSettings.size() == 0) {
				msg = "请先设置审批人";
				result = 3;
			} else if (shackApplyApproveSettings.get(flowNumber).getApprover().getPkUser().equals(loginUser.getPkUser())) {
				// Applications already at Approval or Reject are skipped with result 1.
				if (!shackapply.getFlowStatus().equals(ShackApply.FlowStatus.Approval)
						&& !shackapply.getFlowStatus().equals(ShackApply.FlowStatus.Reject)) {
					// The last step approves the application. With a chain of 3 and flowNumber 2,
					// both statuses become Approval, a confirm-end action is created, and the
					// approve action is closed; result is not set on this path.
					if (flowNumber == shackApplyApproveSettings.size() - 1) {
						shackapply.setFlowStatus(ShackApply.FlowStatus.Approval);
						shackapply.setStatus(ShackApply.Status.Approval);
						super.save(shackapply);
						addShackAction(shackapply);
						// 如果是最后一个审批人
						actManager.setFinishDateByFather(shackapply.getPkShackApply(), "ShackApply",
								TaskType.ShackApprove);
					} else {
						// Earlier steps move the index on by one, close the current approve
						// action, push a new one to the next approver, and give result 4.
						flowNumber = flowNumber + 1;
						shackapply.setFlowNumber(flowNumber);
						shackapply.setFlowStatus(ShackApply.FlowStatus.Approvaling);
						super.save(shackapply);
						User approverNew = shackApplyApproveSettings.get(flowNumber).getApprover();
						// 完成当前审批行动，并给下一审批人推送
						actManager.setFinishDateByFather(shackapply.getPkShackApply(), "ShackApply",
								TaskType.ShackApprove);
						pushTask(shackapply, approverNew);
						msg = "审批完成";
						result = 4;
					}
				} else {
					result = 1;
				}
			}
		}
		return result;
	}

	@Override
	public int rebut(String[] pkShackApplys) {
		// Same two-pass shape as approval. The first loop refuses the whole call with 2 if any
		// record needs no approval or waits on someone else; then result 1 means rejected, 0 means
		// already decided, and 3 means no chain.
		int result = 0;
		for (int i = 0; i < pkShackApplys.length; i++) {
			ShackApply shackapply = get(Long.valueOf(pkShackApplys[i]));
			int days = daysBetween(shackapply.getDate(), shackapply.getEndDate());
			User loginUser = AppContext.curUser();
			List<ShackApplyApproveSetting> shackApplyApproveSettings = shackApplyApproveSettingManager
					.queryApproverList(days);
			int flowNumber = shackapply.getFlowNumber();
			if (flowNumber == -1 || !shackApplyApproveSettings.get(flowNumber).getApprover().getPkUser()
					.equals(loginUser.getPkUser())) {
				msg = "驳回失败！没有权限或者你已审批过";
				result = 2;
				return result;
			}
		}
		for (int i = 0; i < pkShackApplys.length; i++) {
			ShackApply shackapply = get(Long.valueOf(pkShackApplys[i]));
			int days = daysBetween(shackapply.getDate(), shackapply.getEndDate());
			User loginUser = AppContext.curUser();
			List<ShackApplyApproveSetting> shackApplyApproveSettings = shackApplyApproveSettingManager
					.queryApproverList(days);
			int flowNumber = shackapply.getFlowNumber();
			if (shackApplyApproveSettings.size() == 0) {
				msg = "请先设置审批人！";
				result = 3;
			} else if (shackApplyApproveSettings.get(flowNumber).getApprover().getPkUser().equals(loginUser.getPkUser())) {
				if (!shackapply.getFlowStatus().equals(ShackApply.FlowStatus.Approval)
						&& !shackapply.getFlowStatus().equals(ShackApply.FlowStatus.Reject)) {

					// Only flowStatus becomes Reject; status and flowNumber stay as they were.
					shackapply.setFlowStatus(ShackApply.FlowStatus.Reject);
					super.save(shackapply);
					result = 1;
					actManager.setFinishDateByFather(shackapply.getPkShackApply(), "ShackApply",
							TaskType.ShackApprove);
				} else {
					result = 0;
				}
			}
		}
		return result;
	}

    @Override
    public ShackApply postpone(ShackApply shackapply) {
        // Only the new end date is taken from the argument; every other field comes from the
        // stored record.
        ShackApply shack = get(shackapply.getPkShackApply());
        shack.setStatus(ShackApply.Status.Postpone);
        shack.setEndDate(shackapply.getEndDate());

        // 完成“确认结束”的行动
        actManager.setFinishDateByFather(shack.getPkShackApply(), "ShackApply",
                TaskType.ShackFinished);
        // 重建“确认结束”的行动
        addShackAction(shack);
        return super.save(shack);
    }

    /**
     * Creates the confirm-end action for the building reached through the member's signing and
     * room. The MAX_DATE deadline keeps it open until someone finishes it, and the father type and
     * key let setFinishDateByFather and removeActionsByFather find it.
     */
    private void addShackAction(ShackApply shack) {
        String title = getActionTitle(shack);
        Building building = shack.getMember().getMemberSigning().getRoom().getBuilding();
        Action action = new Action(title, TaskType.ShackFinished, new Date(), null, Action.CreateType.Automatic, building);
        action.setTargetType(TargetType.Building);
        action.setPkTarget(building.getPkBuilding());
        action.setMember(shack.getMember());
        action.setDeadline(ElcmsDateUtils.MAX_DATE);// 设置一个足够大的日期
        action.setFatherType("ShackApply");
        action.setPkFather(shack.getPkShackApply());
        action.setPageLink("evvirio/elcms/life/shack/shackstatusmanage/shackstatusmanage");
        actManager.save(action);
    }

	/**
	 * 给审批人推送审批行动，在点击“提交”及审批流转时调用
	 */
    private void pushTask(ShackApply shackApply, User approver) {
        String title = "请审批" + shackApply.getMember().getPersonalInfo().getName() + "的申请单";
        // This approve action has no building and targets the approver user directly.
        Action action = new Action(title, TaskType.ShackApprove, new Date(), null, Action.CreateType.Automatic,
                null);
        action.setTargetType(TargetType.User);
        action.setPkTarget(approver.getPkUser());
        action.setMember(shackApply.getMember());
        action.setDeadline(ElcmsDateUtils.MAX_DATE);// 设置一个足够大的日期
        action.setFatherType("ShackApply");
        action.setPkFather(shackApply.getPkShackApply());
        action.setPageLink("evvirio/elcms/life/shack/shackaudit/shackaudit");
        // The page parameter carries the application key as JSON, so key 42 gives
        // {"shackapply":"42"}.
        action.setPageParameter("{\"shackapply\":\"" + shackApply.getPkShackApply() + "\"}");
        actManager.save(action);
    }

	private String getActionTitle(ShackApply shack) {
		// The title joins the room number and the member's name.
		String title = "请确认" + shack.getMember().getMemberSigning().getRoom().getNumber() + "房间的"
				+ shack.getMember().getPersonalInfo().getName() + "会员的访客暂住结束";
		return title;
	}

    @Override
    public void removeShack(Long pkShackApply) {
        // Linked actions are removed first, so none is left pointing at the deleted application.
        actManager.removeActionsByFather(pkShackApply, "ShackApply");
        remove(pkShackApply);
    }

    @Service
    public static class ActionEventListener implements IEventListener<ActionEvent> {
        @Autowired
        private IShackApplyDao service;

        @Override
        public void doEvent(ActionEvent event) {
            // Events for any other task type are ignored.
            if (TaskType.ShackFinished != event.getAction().getType()) return;

            ShackApply shack = service.get(event.getAction().getPkFather());
            if (event.getType() == ActionEvent.Type.Finish) {
                shack.setStatus(ShackApply.Status.Finish);
            } else if (event.getType() == ActionEvent.Type.Unfinish) {
                shack.setStatus(ShackApply.Status.Approval);
            }
        }
    }

    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public ShackApply flowStatusSubmit(ShackApply shackApply) {
        // Submit is set first and is then overwritten when the stay is approved at once.
        shackApply.setFlowStatus(ShackApply.FlowStatus.Submit);
        int daysBetween = daysBetween(shackApply.getDate(), shackApply.getEndDate());

        // A stay shorter than the smallest threshold is approved with no approver. With a minimum
        // of 3, a 2-day stay gets flowNumber -1 and Approval, and a 5-day stay starts at step 0.
        if (daysBetween < shackApplyApproveSettingManager.queryMinDays()) {
            shackApply.setFlowStatus(ShackApply.FlowStatus.Approval);
            shackApply.setStatus(ShackApply.Status.Approval);
            shackApply.setFlowNumber(-1);
        } else {
            shackApply.setFlowNumber(0);
        }
        if (daysBetween >= shackApplyApproveSettingManager.queryMinDays()) {
            // The first approver is the one on the setting with the smallest threshold, and their
            // task is pushed before the record is saved.
            ShackApplyApproveSetting shackApplyApproveSetting = shackApplyApproveSettingManager
                    .queryMinShackApplyApproveSetting(shackApplyApproveSettingManager.queryMinDays());
            if (shackApplyApproveSetting == null) {
                throw new BusinessException("请先设置审批人！");
            }
            User approver = shackApplyApproveSetting.getApprover();
            pushTask(shackApply, approver);
        }
		// This goes through this class's save, so the duplicate-member check and the
		// approver-setting check apply, and the result may be null.
		ShackApply shackApplyNew = save(shackApply);
		return shackApplyNew;
	}
}
