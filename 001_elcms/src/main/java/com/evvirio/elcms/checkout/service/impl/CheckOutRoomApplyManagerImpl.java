/*
 * Handles checkout room applications, in three parts. Confirming an application can start an
 * annual fee refund through the approval service. It then closes out the member signing: fees,
 * payers, room, members, membership card and open tasks. As an approval callback, the class sets
 * the flow status, builds message titles and creates a confirm task once approval passes. It also
 * builds a tracking report: query applications, group approval rows per card, merge the two,
 * filter by card, then sort.
 */
package com.evvirio.elcms.checkout.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IAnnualFeePayerManager;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.checkout.dao.ICheckOutRoomApplyDao;
import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.property.model.CheckOutRepair;
import com.evvirio.elcms.property.service.ICheckOutRepairManager;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckInTrack.ProcessStatus;
import com.evvirio.elcms.report.vo.CheckOutRoomTrack;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Serves as the generic manager for CheckOutRoomApply and also as the callback the approval flow
 * uses for these applications.
 */
@Service
public class CheckOutRoomApplyManagerImpl extends GenericManagerImpl<CheckOutRoomApply, Long>
		implements ICheckOutRoomApplyManager, ICallbackService {

	@Autowired
	private ICheckOutRepairManager checkOutRepairManager;

	@Autowired
	private IActionManager actM;

	@Autowired
	private IMemberSignManager memberSignManager;

	@Autowired
	private IAnnualFeePayerManager payerManager;

	@Autowired
	private IMemberManager memberManager;

	@Autowired
	private IRoomManager roomManager;

	@Autowired
	private IAnnualFeesService annualFeesService;

	@Autowired
	private IAnnualFeesRefundService annualFeesRefundService;

	@Autowired
	private ICheckOutRoomApplyDao checkOutRoomApplyDao;

	@Autowired
	private IApprovalService approvalService;

	@Autowired
	private ICheckOutLivingManager checkOutLivingManager;

	@Autowired
	private IMemberShipCardManager memberShipCardManager;

	/**
	 * The same DAO goes into the inherited generic field and the typed field, so super.get/save
	 * and the report queries work on one DAO.
	 */
	@Autowired
	public void setDao(ICheckOutRoomApplyDao dao) {
		this.dao = dao;
		this.checkOutRoomApplyDao = dao;
	}

	/**
	 * Has no body, so calling it has no effect.
	 */
	@Override
	public void taskPush(CheckOutRoomApply checkOutRoomApply) {

	}

	/**
	 * The returned action is only built, not saved, so the caller must persist it; it is tied to
	 * the application through its primary key.
	 */
	public Action addActions(CheckOutRoomApply checkOutRoomApply, TaskType taskType, String title) {
		Action action = new Action(title, taskType, new Date(), null, Action.CreateType.Handwork, null);
		action.setPkFather(checkOutRoomApply.getPkCheckOutRoomApply());
		action.setFatherType("checkoutroomapply");
		return action;
	}

	/**
	 * The order of steps matters. The optional refund runs first, then the signing's fees, payers,
	 * repair, signing, room, members, card and tasks are updated, and the application itself is
	 * saved last.
	 */
	@Override
	public CheckOutRoomApply confim(CheckOutRoomApply cond) {
		// Runs before any other step, so when checkOldAnnualFees throws, nothing else in this
		// method has been changed yet.
		if (cond.getCheckOutBoolean()) { //是否需要退年费
			createNewAnnualFeesRefund(cond); //创建新的年费退款记录
		}

		// Loads the signing by its key instead of using the object carried on cond, and every
		// later change is made on this loaded copy.
		MemberSigning ms = memberSignManager.get(cond.getMemberSigning().getPkMemberSigning());
		// Query-by-example: selects this signing's uncharged fee rows, using the current time as
		// the begin date condition, and removes every match.
		AnnualFees annualFees = new AnnualFees();
		annualFees.setMemberSigning(ms);
		annualFees.setBeginDate(new Date());
		annualFees.setChargeStatus(AnnualFees.ChargeStatus.UnCharge);
		List<AnnualFees> listAnnualFees = annualFeesService.query(annualFees);
		annualFeesService.remove(listAnnualFees);
		Payer payer = new Payer(); //关闭Payer
		payer.setMemberSigning(ms);
		List<Payer> listpayer = payerManager.query(payer);
		// Every payer of the signing is marked Close and the whole list is saved in one call; an
		// empty list saves nothing.
		for (int i = 0; i < listpayer.size(); i++) {
			listpayer.get(i).setStatus(Payer.Status.Close);
		}
		payerManager.save(listpayer);

		CheckOutRepair cor = new CheckOutRepair();
		cor.setMemberSigning(ms);
		cor.setVersion(0);
		// The repair is expected 15 days from now. Adding to DAY_OF_YEAR rolls over into the next
		// year when needed, so day 360 plus 15 lands on the early days of the following year.
		Calendar rightNow = Calendar.getInstance();
		rightNow.add(Calendar.DAY_OF_YEAR, 15);
		Date dt = rightNow.getTime();
		cor.setExpectedDate(dt);
		cor.setStatus(CheckOutRepair.Status.Init);
		checkOutRepairManager.saveRepair(cor);
		// A ChangeRoom reason stops the signing as a transfer; every other reason stops it as a
		// checkout.
		if (cond.getCheckOutReasonType() == CheckOutRoomApply.CheckOutReasonType.ChangeRoom) {
			ms.setStopReason(MemberSigning.StopReason.Tranfer);
		} else {
			ms.setStopReason(MemberSigning.StopReason.CheckOut);
		}
		ms.setStatus(MemberSigning.Status.Termination);

		// The stop date comes from the requested checkout date on the application, not from the
		// time of confirmation.
		ms.setStopDate(cond.getCheckOutDate());
		memberSignManager.save(ms);
		Room room = (Room) roomManager.get(ms.getRoom().getPkRoom());
		// The room's phone number is cleared and the room goes to maintenance status, whatever the
		// checkout reason.
		room.setTelnumber(null); //将房间座机至空
		room.setStatus(Room.Status.OutRoomMaintenance);
		roomManager.save(room);
		Set<Member> members = ms.getMembers();
		// A room change records the applicant's reason text. Any other reason records a generated
		// text built from the room number.
		if (cond.getCheckOutReasonType() == CheckOutRoomApply.CheckOutReasonType.ChangeRoom) {
			checkOutLivingManager.addCheckOutLiving(ms, CheckOutLiving.CheckOutReason.ChangeRoom, cond.getCheckOutReason());
		} else {
			checkOutLivingManager.addCheckOutLiving(ms, CheckOutLiving.CheckOutReason.CheckOutRoom, "从" + room.getNumber() + "退房");
		}
		List<Member> memberCheckOut = new ArrayList<Member>();
		// Only members not already in Checkout are changed and saved, so confirming a second time
		// saves an empty list.
		for (Member member : members) {
			if (!member.getStatus().equals(Member.Status.Checkout)) {
				member.setStatus(Member.Status.Checkout);
				memberCheckOut.add(member);
			}

		}
		memberManager.save(memberCheckOut);
		// Only a real checkout closes each member's actions and returns the card to Contracted; a
		// room change leaves both untouched.
		if (cond.getCheckOutReasonType() != CheckOutRoomApply.CheckOutReasonType.ChangeRoom) {
			for (Member member : members) {
				checkOutLivingManager.closeAction(member);
			}
			MemberSigning signing = cond.getMemberSigning();
			// The signing on cond is used here as an example query, and only the first result's
			// card is looked at; a missing contract or card skips the card update.
			List<MemberSigning> list_signing = memberSignManager.query(signing);
			if (list_signing.size() > 0 && list_signing.get(0).getMembershipContract() != null
					&& list_signing.get(0).getMembershipContract().getMembershipCard() != null) {
				MemberShipCard card = list_signing.get(0).getMembershipContract().getMembershipCard();
				card.setCardStatus(MemberShipCard.CardStatus.Contracted);
				memberShipCardManager.save(card);
			}
		}

		// Both task types tied to this application are closed for either reason; the father type
		// string matches the one sendMsg gives its confirm task.
		actM.setFinishDateByFather(cond.getPkCheckOutRoomApply(), "CheckOutRoomApply", TaskType.CheckOutRoomConfirm);//将之前的办理待办任务改成已办
		actM.setFinishDateByFather(cond.getPkCheckOutRoomApply(), "CheckOutRoomApply", TaskType.ChangeRoomToCheckOutRoomUser);//将之前的办理待办任务改成已办
		// Saving the application last means it is written only after all the related records above
		// have been updated.
		return super.save(cond);
	}

	/*
	 * 创建新的年费退款记录
	 */
	private void createNewAnnualFeesRefund(CheckOutRoomApply cond) {
		/* 检查是否存在旧的年费记录 */
		List<AnnualFees> list = checkOldAnnualFees(cond);
		// Uses the first Receiving fee row returned; which row that is depends on the query's
		// ordering.
		AnnualFees annualFees = list.get(0);

		/* 创建一条新的年费退款记录 */
		AnnualFeesRefund annualFeesRefund = new AnnualFeesRefund();
		annualFeesRefund.setAnnualFees(annualFees);
		annualFeesRefund.setCreateDate(new Date());
		annualFeesRefund.setAnnualCheckOutFee(cond.getAnnualCheckOutFee());
		annualFeesRefund.setDescription("退房退年费");
		annualFeesRefund.setFlowStatus(FlowStatus.Initial);
		annualFeesRefund.setPersonalInfo(cond.getPersonalInfo());
		annualFeesRefund.setRefundReason("退房退年费");
		annualFeesRefund.setUser(AppContext.curUser());
		// The refund is marked as raised from a checkout and left unconfirmed, with the current
		// user as creator.
		annualFeesRefund.setAnnualFeesRefundFrom(AnnualFeesRefund.AnnualFeesRefundFrom.CheckOurRoom); //记录退年费的来源， 这里设置为从退房申请发起的退年费
		annualFeesRefund.setRefundConfrim(false); //退房处创建的退款尚未确认
		annualFeesRefund.setVersion(0);
		// Saved once before commit and again with the object commit returns, so both the first
		// record and whatever commit changes on it are persisted.
		annualFeesRefund = annualFeesRefundService.save(annualFeesRefund);

		annualFeesRefund = (AnnualFeesRefund) approvalService.commit("AnnualFeesRefund", annualFeesRefund);
		annualFeesRefundService.save(annualFeesRefund);

	}

	/*
	 * 检查是否存在旧的年费记录
	 */
	private List<AnnualFees> checkOldAnnualFees(CheckOutRoomApply cond) {
		// Looks for fee rows of the signing in Receiving status, using now as the end date
		// condition. An empty result throws BusinessException, which stops confim before any
		// record changes.
		AnnualFees annualFees = new AnnualFees();
		annualFees.setMemberSigning(cond.getMemberSigning());
		annualFees.setChargeStatus(AnnualFees.ChargeStatus.Receiving);
		annualFees.setEndDate(new Date());
		List<AnnualFees> list = annualFeesService.query(annualFees);
		if (list.isEmpty()) {
			throw new BusinessException("该房间没有当前有效的服务费记录，无法退款！");
		}
		return list;
	}

	@Override
	public CheckOutRoomApply save(CheckOutRoomApply object) {

		// Adds nothing to the generic save; it is kept as a separate override point.
		return super.save(object);
	}

	@Override
	public void sendMsg(CheckOutRoomApply cond) {
		// Reloads the application by key so the room number and user come from the stored record
		// rather than the argument.
		cond = (CheckOutRoomApply) super.get(cond.getPkCheckOutRoomApply());
		String title = cond.getMemberSigning().getRoom().getNumber() + "房间的退房申请审批已通过,请进行退房确认！";
		// The task is created without a type and given CheckOutRoomConfirm just below. Its
		// deadline is the maximum date so it does not expire, and it is aimed at the user on the
		// application.
		Action action = new Action(title, null, new Date(), null, Action.CreateType.Automatic, null);
		action.setDeadline(ElcmsDateUtils.MAX_DATE); // 待办截止日期写死
		action.setTargetType(TargetType.User);
		action.setFatherType("CheckOutRoomApply");
		action.setType(TaskType.CheckOutRoomConfirm);
		action.setPkTarget(cond.getUser().getPkUser());
		action.setPageLink("evvirio/elcms/checkout/checkoutroom/checkoutroomconfirm/checkoutroomconfirm");
		// Page parameters are a small JSON object; for key 42 this gives {"modelId":"42"}.
		String params = "{\"modelId\":\"" + cond.getPkCheckOutRoomApply() + "\"}";
		action.setPageParameter(params);
		action.setPkFather(cond.getPkCheckOutRoomApply());
		actM.save(action);
	}

	@Override
	public List<ReportForm> checkoutroomannualsummary(String year,Long pkBuilding,Long pkRoomType,Long pkCardType) {		
		// Delegates straight to the DAO with the year, building, room type and card type filters
		// unchanged.
		return checkOutRoomApplyDao.checkoutroomannualsummary(year,pkBuilding,pkRoomType,pkCardType);
	}
	
	@Override
	public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
		// Sets the property by name, so any model passed in must have a flowStatus property that
		// accepts a FlowStatus.
		PropertyUtils.setProperty(model, "flowStatus", flowstatus);
		return model;
	}

	@Override
	public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
		CheckOutRoomApply cond = (CheckOutRoomApply) model;
		// Builds a base text from the room number and adds a suffix for Procsss, Passed or
		// NotPassed; any other type gets no suffix.
		String title = "您好，房间号为" + cond.getMemberSigning().getRoom().getNumber() + "的房间申请了退房";
		if (pass == SendMsgTpye.Procsss) {
			title += "，请您尽快审批！";
		} else if (pass == SendMsgTpye.Passed) {
			title += "，审批已通过！";
		} else if (pass == SendMsgTpye.NotPassed) {
			title += "，审批未通过！";
		}
		return title;
	}

	@Override
	public List<CheckOutRoomTrack> CheckOutRoomTrack(String s, ProcessStatus status, Date start, Date end,
			String memberShipCardNo) {
		// s is the search text matched against card names, and status chooses confirmed or
		// unconfirmed applications. The approval rows are fetched separately and merged by card
		// number.
		List<CheckOutRoomApply> list_cora = queryCheckOutRoomApply(s, status, start, end);
		Map<String, CheckOutRoomTrack> map_corat = handleCheckOutRoomApprove(s, start, end);
		List<CheckOutRoomTrack> list_corat = assemblingCheckOutRoomTrack(list_cora, map_corat);
		List<CheckOutRoomTrack> result = checkMemberShipCardNo(list_corat,memberShipCardNo);
		return sortCheckOutRoomTrack(result);
	}

	/**
	 * Filters in place and moves the index forward only when an entry is kept. For [A,B,A]
	 * filtered by A: index 0 is kept, B is removed, and the second A moves to index 1 and is kept.
	 * A null card number disables the filter.
	 */
	private List<CheckOutRoomTrack> checkMemberShipCardNo(List<CheckOutRoomTrack> list_corat, String memberShipCardNo) {
		if(null != memberShipCardNo){
			for(int i = 0;i<list_corat.size();){
				if(!memberShipCardNo.equals(list_corat.get(i).getMembershipCardNo())){
					list_corat.remove(i);
				}
				else{
					i++;
				}
			}
		}
		return list_corat;
	}

	private List<CheckOutRoomApply> queryCheckOutRoomApply(String s, ProcessStatus status, Date start, Date end) {
		List<CheckOutRoomApply> list_cora = new ArrayList<CheckOutRoomApply>();
		boolean status_bool = true;
		// Only the Process status selects unconfirmed applications. Every other status, or none,
		// selects confirmed ones.
		if (status == ProcessStatus.Process) {
			status_bool = false;
		}
		// With no search text, only the date range and the confirm flag filter the query.
		if (StringUtils.isBlank(s)) // 无查询条件
		{
			CheckOutRoomApply apply = new CheckOutRoomApply();
			// The range bounds are set by property name on the example object, as createDate and
			// createDateEnd.
			PropertyUtils.setProperty(apply, "createDate", start);
			PropertyUtils.setProperty(apply, "createDateEnd", end);
			apply.setCheckOutConfrim(status_bool);
			list_cora = checkOutRoomApplyDao.query(apply);
		} else // 有搜索条件
		{
			MemberSigning memberSigning = new MemberSigning();
			SearchCondition sc = new SearchCondition();
			sc.setQueryCondition(memberSigning);
			sc.setS(s);
			String[] sp = { "membershipContract.membershipCard.name" };
			sc.setSearchProperties(sp);
			// Finds signings whose card name matches s. If none match, the list stays empty and
			// the report has no applications.
			List<MemberSigning> list_msig = memberSignManager.search(sc);
			if (!list_msig.isEmpty()) {
				List<Long> list_pkMemberSigning = new ArrayList<Long>();
				for (MemberSigning m : list_msig) {
					list_pkMemberSigning.add(m.getPkMemberSigning());
				}
				CheckOutRoomApply apply = new CheckOutRoomApply();
				// The collected signing keys go into an IN condition, so only applications of
				// matching signings are returned.
				PropertyUtils.setProperty(apply, "memberSigning.pkMemberSigningIn", list_pkMemberSigning);
				PropertyUtils.setProperty(apply, "createDate", start);
				PropertyUtils.setProperty(apply, "createDateEnd", end);
				// In this branch a null status leaves the confirm flag null, while the
				// blank-search branch always sets true or false.
				apply.setCheckOutConfrim(null != status ? status_bool : null);
				list_cora = checkOutRoomApplyDao.query(apply);
			}
		}
		return list_cora;
	}

	private Map<String, CheckOutRoomTrack> handleCheckOutRoomApprove(String s, Date start, Date end) {
		Map<String, CheckOutRoomTrack> map_corat = new HashMap<String, CheckOutRoomTrack>();
		// Each row holds card number, sequence, approver and status name in that order. Rows are
		// grouped per card number in the order returned, and each becomes one approval step.
		List<Object[]> obj_cora = checkOutRoomApplyDao.queryCheckOutRoomApprove(s, start, end);
		String membershipCardNo = "";
		for (int i = 0; i < obj_cora.size(); i++) {
			Object[] o = obj_cora.get(i);
			membershipCardNo = o[0].toString();
			CheckOutRoomTrack track = map_corat.get(membershipCardNo);
			if (null == track) // 新建集合
			{
				track = new CheckOutRoomTrack();
				track.setMembershipCardNo(membershipCardNo);// 设置会籍卡号
				List<CheckInTrack.ApprovalProcess> approvals = new ArrayList<CheckInTrack.ApprovalProcess>();
				track.setCheckOutRoomApprove(approvals);
				map_corat.put(membershipCardNo, track);
			}
			// 获取审批子项参数
			Integer sequence = (o[1] != null) ? Integer.valueOf(o[1].toString()) : 0;
			String approver = (o[2] != null) ? o[2].toString() : "";
			ApprovalProcess.Status status = (o[3] != null) ? ApprovalProcess.Status.valueOf(o[3].toString()) : null;
			ProcessStatus approveStatus = ProcessStatus.SubInitial;

			if (status != null) {
				// Pass, Commit and Agent count as finished and NotPass as rejected; any other
				// status counts as in progress. valueOf throws on a name the enum lacks.
				if (status == ApprovalProcess.Status.Pass || status == ApprovalProcess.Status.Commit
						|| status == ApprovalProcess.Status.Agent) {
					approveStatus = ProcessStatus.SubFinished;
				} else if (status == ApprovalProcess.Status.NotPass) {
					approveStatus = ProcessStatus.SubReject;
				} else {
					approveStatus = ProcessStatus.SubProcess;
				}
			}
			track.getCheckOutRoomApprove().add(new CheckInTrack.ApprovalProcess(sequence, approver, approveStatus));
		}
		return map_corat;
	}

	private List<CheckOutRoomTrack> assemblingCheckOutRoomTrack(List<CheckOutRoomApply> list_cora,
			Map<String, CheckOutRoomTrack> map_corat) {
		// Basic fields must be set first, because the background step only updates tracks already
		// in that list.
		List<CheckOutRoomTrack> list_coratBasicAttribute = setCheckOutRoomTrackBasicAttribute(list_cora, map_corat);
		return setCheckOutRoomTrackBackground(list_cora, list_coratBasicAttribute);
	}

	private List<CheckOutRoomTrack> setCheckOutRoomTrackBasicAttribute(List<CheckOutRoomApply> list_cora,
			Map<String, CheckOutRoomTrack> map_corat) {
		List<CheckOutRoomTrack> result = new ArrayList<CheckOutRoomTrack>();
		CheckOutRoomTrack track = null;
		for (CheckOutRoomApply cora : list_cora) {
			// If two applications share a card name, both pick up the same track object from the
			// map. That object is added to the result once, and the later application's fields
			// overwrite the earlier one's.
			track = map_corat.get(cora.getMemberSigning().getMembershipContract().getMembershipCard().getName());
			// Applications with no approval rows get a new track, which is put into the map so
			// later applications with the same card reuse it.
			if (null == track) {
				track = new CheckOutRoomTrack();
				track.setMembershipCardNo(cora.getMemberSigning().getMembershipContract().getMembershipCard().getName());
				map_corat.put(track.getMembershipCardNo(), track);
			}
			setCheckOutRoomTrackMemberName(cora, track);
			// The create date is stored as a yyyy-MM-dd string, and that string is what the final
			// sort compares.
			track.setCreateDate(new SimpleDateFormat("yyyy-MM-dd").format(cora.getCreateDate()));
			track.setCheckOutRoomApplyPerson(cora.getUser().getName());
			track.setCheckOutRoomConfirmPerson(cora.getUser().getName());
			if (!result.contains(track)) {
				result.add(track);
			}
		}
		return result;
	}

	/**
	 * Joins member names with "、" and no trailing separator. For room 101 with members A and B the
	 * result is "101 A、B", in the order the set iterates.
	 */
	private void setCheckOutRoomTrackMemberName(CheckOutRoomApply cora, CheckOutRoomTrack track) {
		Set<Member> set_member = cora.getMemberSigning().getMembers();
		StringBuffer sb = new StringBuffer();
		List<Member> list_member = new ArrayList<Member>(set_member);
		for (int i = 0; i < list_member.size(); i++) {
			if (i == list_member.size() - 1) {
				sb.append(list_member.get(i).getPersonalInfo().getName());
			} else {
				sb.append(list_member.get(i).getPersonalInfo().getName()).append("、");
			}
		}
		track.setMemberName(cora.getMemberSigning().getRoom().getNumber() + " " + sb.toString());
	}

	private List<CheckOutRoomTrack> setCheckOutRoomTrackBackground(List<CheckOutRoomApply> list_cora,
			List<CheckOutRoomTrack> list_coratBasicAttribute) {
		// Every application updates the track with its card name, so when several share a card the
		// last one in the list sets the statuses. A flow status outside these five branches leaves
		// them unset.
		for (CheckOutRoomApply checkOutRoomApply : list_cora) {
			for (CheckOutRoomTrack checkOutRoomTrack : list_coratBasicAttribute) {
				if (checkOutRoomApply.getMemberSigning().getMembershipContract().getMembershipCard().getName()
						.equals(checkOutRoomTrack.getMembershipCardNo())) {
					if (checkOutRoomApply.getFlowStatus() == FlowStatus.Initial) // 退房申请初始状态
					{
						checkOutRoomTrack.setCheckOutRoomApplyProcessStatus(ProcessStatus.Process);
						checkOutRoomTrack.setCheckOutRoomApproveStatus(ProcessStatus.Initial);
						checkOutRoomTrack.setCheckOutRoomConfirmProcessStatus(ProcessStatus.Initial);
					}

					else if (checkOutRoomApply.getFlowStatus() == FlowStatus.Commited) // 退房申请提交状态
					{
						checkOutRoomTrack.setCheckOutRoomApplyProcessStatus(ProcessStatus.Finished);
						checkOutRoomTrack.setCheckOutRoomApproveStatus(ProcessStatus.Process);
						checkOutRoomTrack.setCheckOutRoomConfirmProcessStatus(ProcessStatus.Initial);
					}

					else if (checkOutRoomApply.getFlowStatus() == FlowStatus.Approvaling) // 退房申请审批中状态
					{
						checkOutRoomTrack.setCheckOutRoomApplyProcessStatus(ProcessStatus.Finished);
						checkOutRoomTrack.setCheckOutRoomApproveStatus(ProcessStatus.Process);
						checkOutRoomTrack.setCheckOutRoomConfirmProcessStatus(ProcessStatus.Initial);
					}

					else if (checkOutRoomApply.getFlowStatus() == FlowStatus.Approved) // 退房申请审批通过状态
					{
						checkOutRoomTrack.setCheckOutRoomApplyProcessStatus(ProcessStatus.Finished);
						checkOutRoomTrack.setCheckOutRoomApproveStatus(ProcessStatus.Finished);
						// Once approved, the confirm stage is in progress until the application's
						// confirm flag is true, then finished.
						if (!checkOutRoomApply.getCheckOutConfrim()) // 退房未确认状态
						{
							checkOutRoomTrack.setCheckOutRoomConfirmProcessStatus(ProcessStatus.Process);
						} else // 退房已确认状态
						{
							checkOutRoomTrack.setCheckOutRoomConfirmProcessStatus(ProcessStatus.Finished);
						}
					}

					else if (checkOutRoomApply.getFlowStatus() == FlowStatus.NotApproved) // 审批拒绝状态
					{
						checkOutRoomTrack.setCheckOutRoomApplyProcessStatus(ProcessStatus.Process);
						checkOutRoomTrack.setCheckOutRoomApproveStatus(ProcessStatus.Initial);
						checkOutRoomTrack.setCheckOutRoomConfirmProcessStatus(ProcessStatus.Initial);
					}
				}
			}
		}
		return list_coratBasicAttribute;
	}

	/**
	 * Sorts newest first by swapping the arguments. yyyy-MM-dd strings compare in date order, so a
	 * later day sorts ahead of an earlier one, and tracks on the same day keep their order because
	 * the sort is stable.
	 */
	private List<CheckOutRoomTrack> sortCheckOutRoomTrack(List<CheckOutRoomTrack> list_corat) {
		Collections.sort(list_corat, new Comparator<CheckOutRoomTrack>() {
			@Override
			public int compare(CheckOutRoomTrack o1, CheckOutRoomTrack o2) {
				CompareToBuilder ctb = new CompareToBuilder();
				ctb.append(o2.getCreateDate(), o1.getCreateDate());
				return ctb.build();
			}
		});
		return list_corat;
	}
}
