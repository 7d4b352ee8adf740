/*
 * Implements the change-room workflow. sendMsg gives the application's user a confirmation task,
 * and checkConfrim refuses confirmation while the old room has open refunds, cleaning bookings or
 * unpaid utility fees. confim then creates the new signing with copied payers, an annual-fee
 * transfer, an approved checkout of the old room and a new check-in, and saves the application.
 * trsAction moves chosen member tasks to a building.
 */
package com.evvirio.elcms.checkout.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.dao.IAnnualFeePayerDao;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.AnnualFeesTransfer;
import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.charge.service.IAnnualFeesTransferService;
import com.evvirio.elcms.charge.service.IGeneralFeesService;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.checkout.dao.IChangeRoomApplyDao;
import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.checkout.service.IChangeRoomApplyManager;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.property.model.Housekeeping;
import com.evvirio.elcms.property.service.IHousekeepingManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChangeRoomApplyManagerImpl extends GenericManagerImpl<ChangeRoomApply, Long> implements
		IChangeRoomApplyManager, ICallbackService {

	/**
	 * Typed view of the inherited dao, filled only by setDao rather than by injection;
	 * changeroomannualsummary needs it for the DAO-specific query.
	 */
	IChangeRoomApplyDao changeRoomApplyDao;
	/**
	 * Used by sendMsg, confim and trsAction; addAction goes through the second IActionManager
	 * field, actionManager, instead.
	 */
	@Autowired
	private IActionManager actM;
	@Autowired
	private IMemberSignManager memberSignManager;
	@Autowired
	private IAnnualFeesService annualFeesService;
	@Autowired
	private IAnnualFeesRefundService annualFeesRefundService;
	@Autowired
	private IHousekeepingManager housekeepingManager;
	@Autowired
	private IGeneralFeesService generalFeesService;
	@Autowired
	private IAnnualFeesTransferService annualFeesTransferService;
	@Autowired
	private ICheckOutRoomApplyManager checkOutRoomApplyManager;
	@Autowired
	private IRoomManager roomManager;
	@Autowired
	private IAnnualFeePayerDao annualfeepayerDao;
	@Autowired
	private ICheckInImplementManager checkInImplementManager ;
	@Autowired
	private IInfoPushSettingManager infoPushM;
	@Autowired
	private IActionManager actionManager;
	/**
	 * The injected DAO is stored both as the inherited dao, so get and save work, and as
	 * changeRoomApplyDao for the summary query.
	 */
	@Autowired
	public void setDao(IChangeRoomApplyDao dao) {
		this.dao = dao;
		this.changeRoomApplyDao = (IChangeRoomApplyDao) dao;
	}

	/**
	 * Creates one confirmation task for the application's user; its fatherType, pkFather and
	 * TaskType.ChangeRoomConfirm are the same three values confim later passes to
	 * setFinishDateByFather to close it.
	 */
	@Override
	public void sendMsg(ChangeRoomApply cond) {
		String title = null;

		// Only the argument's key is used; the record is reloaded so room number and user come
		// from stored data.
		cond = (ChangeRoomApply) super.get(cond.getPkChangeRoomApply());
		title = "您好，" + cond.getMemberSigning().getRoom().getNumber() + "房间的换房业务审批已通过," + "请进行确认处理！";
		Action action = new Action(title, null, new Date(), null, Action.CreateType.Automatic, null);
		action.setDeadline(ElcmsDateUtils.MAX_DATE);
		action.setTargetType(TargetType.User);
		action.setType(TaskType.ChangeRoomConfirm);
		action.setFatherType("ChangeRoomApply");
		action.setPkTarget(cond.getUser().getPkUser());
		action.setPageLink("evvirio/elcms/checkout/changeroom/changeroomconfirm/changeroomconfirm");
		// Example: key 42 gives {"modelId":"42"}, stored as the task's page parameter next to the
		// confirm page link.
		String params = "{\"modelId\":\"" + cond.getPkChangeRoomApply() + "\"}";
		action.setPageParameter(params);
		action.setPkFather(cond.getPkChangeRoomApply());
		actM.save(action);

	}

	@Override
	public List<ReportForm> changeroomannualsummary(String year, Long pkBuilding, Long pkRoomType, Long pkCardType) {
		return this.changeRoomApplyDao.changeroomannualsummary(year, pkBuilding, pkRoomType,pkCardType);
	}

	/**
	 * Sets the flowStatus property by name through PropertyUtils, so it works for any BaseModel
	 * having that property, and returns the same instance.
	 */
	@Override
	public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
		PropertyUtils.setProperty(model, "flowStatus", flowstatus);
		return model;
	}

	/**
	 * Suffix depends on pass: Procsss asks for prompt approval, Passed and NotPassed report the
	 * outcome, any other value leaves the bare sentence.
	 */
	@Override
	public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
		ChangeRoomApply cond = (ChangeRoomApply) model;
		String title = "您好，房间号为" + cond.getMemberSigning().getRoom().getNumber() + "的房间申请了换房";
		if (pass == SendMsgTpye.Procsss) {
			title += "，请您尽快审批！";
		} else if (pass == SendMsgTpye.Passed) {
			title += "，审批已通过！";
		} else if (pass == SendMsgTpye.NotPassed) {
			title += "，审批未通过！";
		}
		return title;
	}

	/**
	 * Runs three blocking checks on the old signing in fixed order and returns at the first
	 * failure with a message naming the old room; only when all pass is the text "OK". It does not
	 * change any data.
	 */
	@Override
	public Msg checkConfrim(ChangeRoomApply cond) {
		String msg = "OK";
		cond = (ChangeRoomApply) super.get(cond.getPkChangeRoomApply());
		AnnualFeesRefund annualFeesRefund = new AnnualFeesRefund();
		AnnualFees annualFees = new AnnualFees();
		annualFees.setMemberSigning(cond.getMemberSigning());
		annualFeesRefund.setAnnualFees(annualFees);
		// Any refund of this signing's annual fees found in Initial, Commited or Approvaling
		// blocks confirmation.
		PropertyUtils.setProperty(annualFeesRefund, "flowStatusIn", "Initial,Commited,Approvaling");
		if (this.annualFeesRefundService.query(annualFeesRefund).size() != 0) {
			msg = "原房间号" + cond.getMemberSigning().getRoom().getNumber() + "的年费退款业务未完成，不能确认！";
			return new Msg(msg);
		}
		// 判断原房间号是否存在未完成的保洁预约
		Set<Member> members = cond.getMemberSigning().getMembers();
		// Each member is checked separately; the first with a booking in Unarrange, Unfinished or
		// Unconfirmed ends the method, and an empty member set skips this check.
		for (Member member : members) {
			Housekeeping housekeeping = new Housekeeping();
			housekeeping.setMember(member);
			PropertyUtils.setProperty(housekeeping, "flowStatusIn", "Unarrange,Unfinished,Unconfirmed");
			if (this.housekeepingManager.query(housekeeping).size() != 0) {
				msg = "原房间号" + cond.getMemberSigning().getRoom().getNumber() + "存在未完成的保洁预约，不能确认！";
				return new Msg(msg);
			}
		}
		// 判断原房间号是否存在未缴清的水、电、电信费用
		GeneralFees generalFees = new GeneralFees();
		// The probe carries one detail filter, UnPaid Electricity, Water or Telecom items, so only
		// those fee types block here.
		generalFees.setMemberSigning(cond.getMemberSigning());
		Set<GeneralFeesDetail> generalFeesDetails = new HashSet<GeneralFeesDetail>();
		GeneralFeesDetail generalFeesDetail = new GeneralFeesDetail();
		PropertyUtils.setProperty(generalFeesDetail, "feeType.catalogIn", "Electricity,Water,Telecom");
		PropertyUtils.setProperty(generalFeesDetail, "payStatus", "UnPaid");
		generalFeesDetails.add(generalFeesDetail);
		generalFees.setGeneralFeesDetails(generalFeesDetails);
		if (this.generalFeesService.query(generalFees).size() != 0) {
			msg = "原房间号" + cond.getMemberSigning().getRoom().getNumber() + "存在未缴清的水、电、电信费用，不能确认！”";
			return new Msg(msg);
		}
		return new Msg(msg);

	}

	/**
	 * Order matters: createNewMemberSigning stores the new signing on cond,
	 * createNewCheckInImplement reads it, and the final save persists cond with that link.
	 * checkConfrim is not called here.
	 */
	@Override
	public ChangeRoomApply confim(ChangeRoomApply cond) {

		// 创建新入住关系
		this.createNewMemberSigning(cond);

		// 创建转年费业务
		this.createAnnualFeesTransfer(cond);

		// 创建旧房间退房业务
		this.createCheckOutRoomApply(cond);

		// 创建新的入住办理业务
		this.createNewCheckInImplement(cond);

		// 更新完成时间
		this.actM.setFinishDateByFather(cond.getPkChangeRoomApply(), "ChangeRoomApply",
				TaskType.ChangeRoomConfirm);

		return super.save(cond);
	}

	/**
	 * Builds an unconfirmed, automatic annual-fee transfer from the old signing covering
	 * annualFeeDate to the end of the fees still being received, saves it and has the transfer
	 * service send its task.
	 */
	public void createAnnualFeesTransfer(ChangeRoomApply cond) {
		// 创建转年费业务
		MemberSigning ms = memberSignManager.get(cond.getMemberSigning().getPkMemberSigning());
		AnnualFees annualFees = new AnnualFees();
		annualFees.setMemberSigning(ms);
		annualFees.setChargeStatus(AnnualFees.ChargeStatus.Receiving);
		List<AnnualFees> list = annualFeesService.query(annualFees);
		Double chargedAnnualFees = 0d;// 转出累计年费=未完成年费中收金额累计(此外无其它)
		for (AnnualFees annualFees2 : list) {
			// Example: Receiving records with real fees 12000 and 6000 give 18000; every record is
			// summed, even ones left out of the linked set below.
			chargedAnnualFees += annualFees2.getRealAnnualFees();
		}
		// End date comes from whichever record the query returns first; an empty result throws
		// IndexOutOfBoundsException here.
		Date endDate = list.get(0).getEndDate();
		Set<AnnualFees> set = new HashSet<AnnualFees>();
		List<AnnualFees> newList = new ArrayList<AnnualFees>();
		for (AnnualFees annualFees2 : list) {
			// Only records ending strictly after annualFeeDate are linked; one ending on or before
			// it is summed but not linked.
			if (annualFees2.getEndDate().after(cond.getAnnualFeeDate())) {
				newList.add(annualFees2);
			}
		}
		set.addAll(newList);
		AnnualFeesTransfer annualFeesTransfer = new AnnualFeesTransfer();
		annualFeesTransfer.setMemberSigning(ms);
		annualFeesTransfer.setAnnualfees(set);
		annualFeesTransfer.setChargedAnnualFees(chargedAnnualFees);
		annualFeesTransfer.setChargeStatus(AnnualFees.ChargeStatus.Receiving);
		annualFeesTransfer.setBeginDate(cond.getAnnualFeeDate());
		annualFeesTransfer.setEndDate(endDate);
		annualFeesTransfer.setTransferFees(cond.getTransferFees());
		annualFeesTransfer.setTransferTime(cond.getAnnualFeeDate());
		annualFeesTransfer.setTransferStatus(AnnualFeesTransfer.TransferStatus.UnConfirm);
		annualFeesTransfer.setCreateType(AnnualFeesTransfer.CreateType.Automatic);
		String des = "从" + cond.getMemberSigning().getRoom().getNumber() + "房间换到"
				+ cond.getRoom().getNumber() + "房间";
		annualFeesTransfer.setDescription(des);
		annualFeesTransfer.setVersion(0);
		AnnualFeesTransfer transfer = annualFeesTransferService.save(annualFeesTransfer);
		// 创建部门任务
		annualFeesTransferService.sendAction(transfer);
	}

	/**
	 * Creates the old room's checkout already Approved, dated on changeDate, with zero annual
	 * checkout fee and reason type ChangeRoom, then adds a task for it.
	 */
	public void createCheckOutRoomApply(ChangeRoomApply cond) {
		// 创建旧房间退房业务
		MemberSigning ms = memberSignManager.get(cond.getMemberSigning().getPkMemberSigning());
		CheckOutRoomApply checkOutRoomApply = new CheckOutRoomApply();
		checkOutRoomApply.setMemberSigning(ms);
		checkOutRoomApply.setCheckOutDate(cond.getChangeDate());
		checkOutRoomApply.setCreateDate(new Date());
		checkOutRoomApply.setCheckOutBoolean(false);
		checkOutRoomApply.setAnnualCheckOutFee(0D);
		checkOutRoomApply.setCheckOutConfrim(false);
		String des = "从" + cond.getMemberSigning().getRoom().getNumber() + "房间换到"
				+ cond.getRoom().getNumber() + "房间";
		checkOutRoomApply.setCheckOutReason(des);
		checkOutRoomApply.setCheckOutReasonType(CheckOutRoomApply.CheckOutReasonType.ChangeRoom);
		checkOutRoomApply.setDescription(des);
		checkOutRoomApply.setPersonalInfo(cond.getPersonalInfo());
		checkOutRoomApply.setFlowStatus(FlowStatus.Approved);
		checkOutRoomApply.setVersion(0);
		// A missing push setting throws BusinessException here, after confim has already created
		// the new signing and fee transfer and before this checkout is saved.
		checkOutRoomApply.setUser(getCheckOutRoomApplyUser());
		checkOutRoomApply = checkOutRoomApplyManager.save(checkOutRoomApply);
		// 创建部门任务
		this.addAction(checkOutRoomApply);
	}
	/**
	 * Saves one automatic ChangeRoomToCheckOutRoomUser task linked through pkFather and
	 * fatherType, e.g. checkout key 7 gives page parameter {"CheckOutRoomApply":"7"}.
	 */
	private void addAction(CheckOutRoomApply checkOutRoomApply) {
		String title = "您好！"+checkOutRoomApply.getMemberSigning().getRoom().getNumber()+"房间已退房，请确认";
		Action act = new Action(title, TaskType.ChangeRoomToCheckOutRoomUser,new Date(),null, Action.CreateType.Automatic, null);
		act.setPkFather(checkOutRoomApply.getPkCheckOutRoomApply());
		act.setFatherType("CheckOutRoomApply");
		act.setPageParameter("{\"CheckOutRoomApply\":\""+checkOutRoomApply.getPkCheckOutRoomApply()+"\"}");
		List<Action> list = new ArrayList<>();
		list.add(act);	
		this.actionManager.saveActions(list);
	}
	
	/**
	 * Only the first InfoPushSetting for the task type is used; no setting, or one without a
	 * recipient, raises BusinessException with different messages, so null is never returned.
	 */
	private ElcmsUser getCheckOutRoomApplyUser() {
		InfoPushSetting ipscond = new InfoPushSetting();
		ipscond.setTaskType(TaskType.ChangeRoomToCheckOutRoomUser);
		List<InfoPushSetting> ipslist = this.infoPushM.query(ipscond);
		if (!ipslist.isEmpty()) {
			if (ipslist.get(0).getToUser() != null) {
				return (ElcmsUser) ipslist.get(0).getToUser();
			} else {
				throw new BusinessException("请先配置换房推退住经手人的消息推送设置中的推送人");
			}
		}
		throw new BusinessException("请先配置换房推退住经手人的消息推送设置");
	}

	/**
	 * Copies the old signing onto the new room, then copies every payer of the old signing onto
	 * the copy; the result goes into cond.memberSigningNew for the later steps.
	 */
	public void createNewMemberSigning(ChangeRoomApply cond) {

		// 新增分配房间Room
		Room newRoom = cond.getRoom();
		newRoom.setStatus(Room.Status.Waitting);
		newRoom = roomManager.save(newRoom);

		// 旧入住关系Payer
		MemberSigning oldMs = memberSignManager.get(cond.getMemberSigning().getPkMemberSigning());
		Payer oldPayer = new Payer();
		oldPayer.setMemberSigning(oldMs);
		// Payers are read from the old signing before the new one exists, so the loop below copies
		// only the old relations.
		List<Payer> listOldPayer = annualfeepayerDao.query(oldPayer);
		MemberSigning newMs = new MemberSigning();
		PropertyUtils.copyProperties(newMs, oldMs);
		// Clearing the key keeps the copy from reusing the old signing's identity; status, stop
		// data, members, names and contract number are reset because they belong to the old stay.
		newMs.setPkMemberSigning(null);
		newMs.setHouseingNotIn(false);
		newMs.setStatus(MemberSigning.Status.Normal);
		newMs.setStopReason(null);
		newMs.setStopDate(null);
		newMs.setMembers(null);
		newMs.setMemberNames(null);
		newMs.setAnnualFeeDate(cond.getAnnualFeeDate());
		newMs.setSignDate(cond.getChangeDate());
		newMs.setCheckInDate(cond.getChangeDate());
		newMs.setAnnualFee(cond.getAnnualFeeNew());
		newMs.setAnnualFeeDate(cond.getAnnualFeeDate());
		newMs.setRoom(newRoom);
		newMs.setContractNo(null);
		newMs = (MemberSigning) memberSignManager.save(newMs);
		// 新增支付关系Payer
		List<Payer> listNewPayer = new ArrayList<Payer>();
		// Each copied payer gets its key cleared, version 0 and the new signing; with no old
		// payers an empty list is passed to save.
		for (Payer payer : listOldPayer) {
			Payer newPayer = new Payer();
			PropertyUtils.copyProperties(newPayer, payer);
			newPayer.setPkPayer(null);
			newPayer.setMemberSigning(newMs);
			newPayer.setVersion(0);
			listNewPayer.add(newPayer);
		}
		annualfeepayerDao.save(listNewPayer);
		cond.setMemberSigningNew(newMs);

		// 创建消息推送信息
		memberSignManager.addAction(newMs);

	}

	/**
	 * Requires cond.memberSigningNew from createNewMemberSigning; creates an Initial check-in with
	 * photo check and approval both false.
	 */
	public void createNewCheckInImplement(ChangeRoomApply cond) {

		CheckInImplement checkInImplement = new CheckInImplement();
		checkInImplement.setMemberSigning(cond.getMemberSigningNew());
		checkInImplement.setStatus(CheckInImplement.CheckStatus.Initial);
		checkInImplement.setPhotoCheck(false);
		checkInImplement.setApprove(false);
		checkInImplement.setVersion(0);
		checkInImplementManager.save(checkInImplement);

	}

	/**
	 * For each member, reloads that member's tasks of the listed types and saves them back with
	 * the given building; an empty member set does nothing.
	 */
	@Override
	public void trsAction(Set<Member> members, Building building) {
		for (Member member : members) {
			Action actionTrs = new Action();
			actionTrs.setMember(member);
			PropertyUtils
					.setProperty(
							actionTrs,
							"typeIn",
							"AdvancedAge,LivingAlone,GoOutReturn,ShackFinished,RemindVisa,MemberSigning,LifeOther,Birthday,ActivityNotify,ActivitySignup,ActivityHealthStatus,HappyOther,HealthRoutIns,NextExam,LeaveHospital,HealthOther");
			List<Action> actions = this.actM.query(actionTrs);
			List<Action> actionsN = new ArrayList<Action>();
			// The queried Action objects are changed in place; actionsN only gathers them for the
			// batch save.
			for (int i = 0; i < actions.size(); i++) {
				Action actionTrsN = actions.get(i);
				actionTrsN.setBuilding(building);
				actionsN.add(actionTrsN);
			}
			this.actM.save(actionsN);
		}
	}

}
