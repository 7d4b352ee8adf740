/*
 * Manages member checkout records: submitting them for approval, answering the approval callbacks,
 * confirming the checkout and building a progress report. submit hands a reloaded record to the
 * approval service. sendMsg, from the callback interface, creates a confirmation task for the
 * record's user. confim then marks the member checked out, closes that member's open items through
 * closeAction, copies the record to members sharing the same personal info when the reason is
 * death, frees the room for borrowed-room checkouts, and finishes the task. checkOutLivingTrack
 * merges queried records with dao approval data keyed by member id, maps flow status to three
 * stage statuses, then filters by card number and sorts newest first.
 */
package com.evvirio.elcms.checkout.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.checkout.dao.ICheckOutLivingDao;
import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.ApprovalInstance;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.fp.model.SendMsgTpye;
import com.evvirio.elcms.fp.service.IApprovalInstanceService;
import com.evvirio.elcms.fp.service.IApprovalProcessService;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.fp.service.ICallbackService;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.service.IActivitysignupManager;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;
import com.evvirio.elcms.health.model.DeceasedMemberRegistration;
import com.evvirio.elcms.health.model.ExaminationRecord;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.health.service.ICheckInNursingHomeRegisteredManager;
import com.evvirio.elcms.health.service.IDeceasedMemberRegistrationManager;
import com.evvirio.elcms.health.service.IExaminationRecordManager;
import com.evvirio.elcms.health.service.IPatientRegistrationManager;
import com.evvirio.elcms.life.model.GoOutRecord;
import com.evvirio.elcms.life.model.MemberConcernSet;
import com.evvirio.elcms.life.model.ShackApply;
import com.evvirio.elcms.life.model.Visa;
import com.evvirio.elcms.life.service.IGoOutRecordManager;
import com.evvirio.elcms.life.service.IMemberConcernSetManager;
import com.evvirio.elcms.life.service.IShackApplyManager;
import com.evvirio.elcms.life.service.IVisaManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutLivingTrack;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IMembershipContractManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.service.ISosManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 退住管理接口实现
 *
 */
@Service
public class CheckOutLivingManagerImpl extends GenericManagerImpl<CheckOutLiving, Long> implements ICheckOutLivingManager, ICallbackService {
	
	@Autowired
	private IApprovalService approvalService;
	
	@Autowired
	private IMemberManager memberManager;
	
	/**
	 * Task manager used in three places: sendMsg stores the confirmation task, closeAction
	 * finishes and updates the member's tasks, and confim finishes the confirmation task.
	 */
	@Autowired
	private IActionManager actM;
	
	@Autowired
	private IMemberConcernSetManager memberConcernSetManager;
	
	@Autowired
	private IActivitysignupManager activitysignupManager;
	
	@Autowired
	private IShackApplyManager shackApplyManager;
	
	@Autowired
	private IVisaManager visaManager;
	
	@Autowired
	private IGoOutRecordManager goOutRecordManager;
	
	@Autowired
	private ICheckInNursingHomeRegisteredManager checkInNursingHomeRegisteredManager;
	
	@Autowired
	private IPatientRegistrationManager patientRegistrationManager;
	
	@Autowired
	private ISosManager sosManager;
	
	@Autowired
	private IExaminationRecordManager examinationRecordManager;
	
	@Autowired
	private IDeceasedMemberRegistrationManager deceasedMemberRegistrationManager;
	
	/**
	 * Used only by copy, to duplicate the process steps of an approval instance for a
	 * co-resident's checkout record.
	 */
	@Autowired
	private IApprovalProcessService approvalProcessService;
	
	/**
	 * Used only by copy, to find and clone the approval instance that belongs to the original
	 * checkout record.
	 */
	@Autowired
	private IApprovalInstanceService approvalInstanceService;
	
	/**
	 * Saves the terminated signing in changeRoom and searches signings by membership card name in
	 * queryCheckOutLiving.
	 */
	@Autowired
	private IMemberSignManager memberSignManager;
	
	/**
	 * Typed dao reference used only by checkOutLivingTrack, to call queryCheckOutLivingApproval.
	 */
	@Autowired
	private ICheckOutLivingDao checkOutLivingDao;
	
	@Autowired
	private IRoomManager roomManager;
	
	/**
	 * Used only by changeRoom, to save the membership contract's new check-in type.
	 */
	@Autowired
	private IMembershipContractManager iMembershipContractManager;
	
	
	/**
	 * 设置dao
	 * @param dao ICheckOutLivingDao
	 */
	@Autowired
	public void setDao(ICheckOutLivingDao dao) {
		// Assigns the inherited dao field that the inherited get, query and save calls in this
		// class work through.
		this.dao = dao;
	}
	
	@Override
	public void sendMsg(CheckOutLiving cond) {
		// Reloads by primary key, so the room number and user come from the stored record and not
		// from the possibly partial argument.
		cond = super.get(cond.getPkCheckOutLiving());
        String title = cond.getMember().getMemberSigning().getRoom().getNumber()+"房间的退住申请审批已通过,请进行退住确认！";
        Action action = new Action(title, null,
                new Date(), null, Action.CreateType.Automatic, null);
        // A maximum deadline keeps the task open until confim closes it. confim matches it by the
        // same father id, father type "CheckOutLiving" and TaskType.CheckOutConfirm set below.
        action.setDeadline(ElcmsDateUtils.MAX_DATE);
        action.setTargetType(TargetType.User);
        // The task goes to the user stored on the checkout record, i.e. the applicant.
        action.setPkTarget(cond.getUser().getPkUser());
        action.setFatherType("CheckOutLiving");
        action.setType(TaskType.CheckOutConfirm);
        action.setPageLink("evvirio/elcms/checkout/checkoutliving/checkoutlivingconfirm/checkoutlivingconfirm");
        // For a record with primary key 42 this builds {"modelId":"42"}, which the confirm page
        // reads to load the record.
        String params = "{\"modelId\":\"" + cond.getPkCheckOutLiving() + "\"}";
        action.setPageParameter(params);
        action.setPkFather(cond.getPkCheckOutLiving());
        actM.save(action);
	}
	
	@Override
	public CheckOutLiving confim(CheckOutLiving checkOutLiving) {
		// Works on the stored record; only the primary key of the argument is used.
		checkOutLiving = get(checkOutLiving.getPkCheckOutLiving());
		checkOutLiving.setCheckOutConfrim(true);
		Member member = memberManager.get(checkOutLiving.getMember().getPkMember());
		// The member is marked Checkout and saved first; changeRoom later releases the room only
		// when every member of the signing reads Checkout.
		member.setStatus(Member.Status.Checkout);
		memberManager.save(member);
		//业务响应
		closeAction(member);
		// Only a death reason triggers copying the record and its approval to other member rows
		// with the same personal info.
		if (checkOutLiving.getCheckOutReason().equals(CheckOutLiving.CheckOutReason.Died)) {
            //如果是死亡原因，复制另外一个住进来的成员
            copy(checkOutLiving, member);
        }
		//结束退住确认任务
		actM.setFinishDateByFather(checkOutLiving.getPkCheckOutLiving(),"CheckOutLiving",TaskType.CheckOutConfirm);
		
		if (checkOutLiving.getCheckOutReason() == CheckOutLiving.CheckOutReason.LendRoom) {
			changeRoom(checkOutLiving);
		}
		
		// Persists the confirmation flag last; member, room, signing and contract changes are
		// saved separately by the steps above.
		return super.save(checkOutLiving);
	}
	
	/**借房退住后改变状态*/
	private void changeRoom(CheckOutLiving checkOutLiving) {
		// Stays true only if no member of the signing has a status other than Checkout. An empty
		// member list also leaves it true, so the room is released.
		boolean flag = true;
		for(Member member: checkOutLiving.getMemberSigning().getMembers()) {
			if (member.getStatus() != Member.Status.Checkout) {
				flag = false;
				break;
			}
		}
		if (flag) {
			// 修改房间状态修改为未住
			Room room = checkOutLiving.getMemberSigning().getRoom();
			room.setStatus(Room.Status.NotLive);
			roomManager.save(room);
			//签约单修改为终止合同
			MemberSigning memberSigning = checkOutLiving.getMemberSigning();
			memberSigning.setStatus(MemberSigning.Status.Termination);
			memberSignManager.save(memberSigning);
			// 会员卡修改为已入住,未住房
			MembershipContract membershipContract = checkOutLiving.getMemberSigning().getMembershipContract();
			membershipContract.setCheckInType(MembershipContract.CheckInType.HouseingNotIn);
			iMembershipContractManager.save(membershipContract);
		}
	}
	
    
	@SuppressWarnings("rawtypes")
	private void copy(CheckOutLiving cond, Member member){
        // Query by example on personal info alone: finds every member row, this one included, that
        // shares the same personal info.
        Member mem = new Member();
        mem.setPersonalInfo(member.getPersonalInfo());
        List<Member> list = memberManager.query(mem);
        // With one match there is no other row to copy to. With more, each row whose key differs
        // from this member's is checked out and gets copies of the checkout record and approval.
        if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getPkMember().equals(member.getPkMember())) {
                    Member member2 = list.get(i);
                    //修改另一客户状态
                    member2.setStatus(Member.Status.Checkout);
                    memberManager.save(member2);
                    //复制退住记录
                    CheckOutLiving checkOutLiving = new CheckOutLiving();
                    // Copies all properties and clears the key so save inserts a new row. Only the
                    // member is replaced; signing, reason, dates and user stay those of the
                    // original.
                    PropertyUtils.copyProperties(checkOutLiving, cond);
                    checkOutLiving.setPkCheckOutLiving(null);
                    checkOutLiving.setMember(list.get(i));
                    checkOutLiving = super.save(checkOutLiving);
                    //复制审批
                    ApprovalInstance incond = new ApprovalInstance();
                    ApprovalInstance approvalInstance = new ApprovalInstance();
                    // Looks up the original record's approval instance by model id plus service
                    // type "CheckOutLiving", and takes the first match. An empty result makes
                    // get(0) throw.
                    incond.setModelId(cond.getPkCheckOutLiving());
                    PropertyUtils.setProperty(incond,"approvalDefine.serviceType","CheckOutLiving");
                    incond = approvalInstanceService.query(incond).get(0);
                    PropertyUtils.copyProperties(approvalInstance, incond);
                    // Cleared key plus the new record's id as model id turns the copy into a
                    // separate instance, saved before its steps so they can reference it.
                    approvalInstance.setPkApprovalInstance(null);
                    approvalInstance.setModelId(checkOutLiving.getPkCheckOutLiving());
                    approvalInstance = approvalInstanceService.save(approvalInstance);
                    Set<ApprovalProcess> setNew = new HashSet<ApprovalProcess>();
                    Set<ApprovalProcess> set = incond.getApprovalProcesses();
                    List<ApprovalProcess> listApp = new ArrayList<>();
                    // Each original process step is copied with a cleared key and pointed at the
                    // new instance; the original steps stay with the original instance.
                    for (ApprovalProcess approvalProcess : set) {
                        ApprovalProcess app = new ApprovalProcess();
                        PropertyUtils.copyProperties(app,approvalProcess);
                        app.setPkApprovalProcess(null);
                        app.setApprovalInstance(approvalInstance);
                        setNew.add(app);
                        listApp.add(app);
                    }
                    // Steps are saved first, then attached as a set and the instance saved again
                    // so it holds its new steps.
                    approvalProcessService.save(listApp);
                    approvalInstance.setApprovalProcesses(setNew);

                    approvalInstanceService.save(approvalInstance);
                }
            }
        }
    }
	
	

	/**
     * 设置单据状态
     * @param model
     *            单据
     * @param flowstatus
     *            单据状态
     */
    @SuppressWarnings("rawtypes")
	@Override
    public <T extends BaseModel> T setFlowStatus(T model, FlowStatus flowstatus) {
        // Sets the flowStatus property by name, so it works for any model type that has that
        // property; the same object is returned.
        PropertyUtils.setProperty(model, "flowStatus", flowstatus);
        return model;
    }

    /**
     * 获得审批通过或不通过的消息内容
     * @param model
     *            单据
     * @param pass
     *            此步骤处于什么状态
     */
    @Override
    public String getMsgTitle(BaseModel model, SendMsgTpye pass) {
    	// Reloads the record to reach the room number and member name through its stored
    	// relations.
    	CheckOutLiving cond =get(((CheckOutLiving) model).getPkCheckOutLiving());
    	
        String title = "您好，" + cond.getMember().getMemberSigning().getRoom().getNumber()+"房间的会员" +cond.getMember().getPersonalInfo().getName()+ "申请了退住";
        // Any SendMsgTpye other than these three returns the base title with no suffix.
        if (pass == SendMsgTpye.Procsss) {
            title = title + "，请您尽快审批！";
        } else if (pass == SendMsgTpye.Passed) {
            title = title + "，审批已通过！";
        } else if (pass == SendMsgTpye.NotPassed) {
            title = title + "，审批未通过！";
        }
        return title;
    }
    
    
    
    

	@Override
	public void closeAction(Member member) {
		// 将会员下的所有任务完成日期设置为现在
		List<Action> actionNew = new ArrayList<Action>();
		@SuppressWarnings("rawtypes")
		Action action =new Action();
		action.setMember(member);
		List<Action>	actionMember = actM.query(action);
		for (int i = 0; i < actionMember.size(); i++) {
			@SuppressWarnings("rawtypes")
			Action a = actionMember.get(i);
			a.setFinishDate(new Date());
			actionNew.add(a);
		}
		actM.save(actionNew);
		
		MemberConcernSet concernSet = new MemberConcernSet();
		concernSet.setMember(member);
		List<MemberConcernSet> concernSetList = memberConcernSetManager.query(concernSet);
		List<MemberConcernSet> concernSetListN = new ArrayList<MemberConcernSet>();
		for (int i = 0; i < concernSetList.size(); i++) {
			MemberConcernSet mc = concernSetList.get(i);
			// Turns off concern on every concern setting of the member.
			mc.setConcern(false);
			concernSetListN.add(mc);
		}
		memberConcernSetManager.save(concernSetListN);
		// 关闭活动
		Activitysignup activitysignup = new Activitysignup();
		activitysignup.setMember(member);
		// Limits the query to signups in Success or Queuing status; those become Cancelled, and
		// signups in other statuses are left alone.
		PropertyUtils.setProperty(activitysignup, "activityStatusIn", "Success,Queuing");
		List<Activitysignup>	 activitysignups = activitysignupManager.query(activitysignup);
		List<Activitysignup> activitysignupsN = new ArrayList<Activitysignup>();
		for (int i = 0; i < activitysignups.size(); i++) {
			Activitysignup activitysignupN = activitysignups.get(i);
			activitysignupN.setActivityStatus(Activitysignup.ActivityStatus.Cancelled);
			activitysignupsN.add(activitysignupN);
		}
		activitysignupManager.save(activitysignupsN);
		
		// 关闭 住宿申请
		ShackApply shackApply = new ShackApply();
		shackApply.setMember(member);
		// Only applications in Init, Submit or Approvaling are rejected; finished applications
		// keep their status.
		PropertyUtils.setProperty(shackApply, "flowStatusIn", "Init,Submit,Approvaling");
		List<ShackApply>	shackApplies = shackApplyManager.query(shackApply);
		List<ShackApply> shackAppliesN = new ArrayList<ShackApply>();
		for (int i = 0; i < shackApplies.size(); i++) {
			ShackApply apply = shackApplies.get(i);
			apply.setFlowStatus(ShackApply.FlowStatus.Reject);
			shackAppliesN.add(apply);
		}
		shackApplyManager.save(shackAppliesN);
		// 关闭签证
		
		Visa visa = new Visa();
		visa.setMember(member);
		// Only visas in Normal status are matched, then terminated.
		visa.setStatus(Visa.Status.Normal);
		List<Visa>	visas = visaManager.query(visa);
		List<Visa> visasN = new ArrayList<Visa>();
		for (int i = 0; i < visas.size(); i++) {
			Visa visaN = visas.get(i);
			visaN.setStatus(Visa.Status.Termination);
			visasN.add(visaN);
		}
		 visaManager.save(visasN);
		// 冲销外出
		GoOutRecord goOutRecord = new GoOutRecord();
		 goOutRecord.setMember(member);
		 // Members still recorded as out are marked back, with the current time as return date.
		 goOutRecord.setStatus(GoOutRecord.Status.Out);
		 List<GoOutRecord> goOutRecords	=	goOutRecordManager.query(goOutRecord);
		 List<GoOutRecord> goOutRecordsN =	new ArrayList<GoOutRecord>();
		 for (int i = 0; i < goOutRecords.size(); i++) {
			 GoOutRecord goOutRecordN = goOutRecords.get(i);
			 goOutRecordN.setStatus(GoOutRecord.Status.back);
			 goOutRecordN.setBackDate(new Date());
			 goOutRecordsN.add(goOutRecordN);
		}
		 goOutRecordManager.save(goOutRecordsN);
		// 冲销在院登记
		 CheckInNursingHomeRegistered checkInNursingHomeRegistered = new CheckInNursingHomeRegistered();
		 checkInNursingHomeRegistered.setMember(member);
		 // Open nursing home stays are closed with LeaveHospital and the current time as checkout
		 // date.
		 checkInNursingHomeRegistered.setStatus(CheckInNursingHomeRegistered.Status.BeInHospital);
		 List<CheckInNursingHomeRegistered> checkInNursingHomeRegistereds = checkInNursingHomeRegisteredManager.query(checkInNursingHomeRegistered);
		 List<CheckInNursingHomeRegistered> checkInNursingHomeRegisteredsN = new ArrayList<CheckInNursingHomeRegistered>();
		 for (int i = 0; i < checkInNursingHomeRegistereds.size(); i++) {
			 CheckInNursingHomeRegistered checkInNursingHomeRegisteredN = checkInNursingHomeRegistereds.get(i);
			 checkInNursingHomeRegisteredN.setStatus(CheckInNursingHomeRegistered.Status.LeaveHospital);
			 checkInNursingHomeRegisteredN.setCheckOutDate(new Date());
			 checkInNursingHomeRegisteredsN.add(checkInNursingHomeRegisteredN);
		}
		 checkInNursingHomeRegisteredManager.save(checkInNursingHomeRegisteredsN);
		 
		// 冲销门诊
		 PatientRegistration patientRegistration = new PatientRegistration();
		 patientRegistration.setMember(member);
		 // Open patient registrations are closed the same way as the nursing home stays above.
		 patientRegistration.setStatus(PatientRegistration.Status.BeInHospital);
		 List<PatientRegistration> patientRegistrations =	patientRegistrationManager.query(patientRegistration);
		 List<PatientRegistration> patientRegistrationsN = new ArrayList<PatientRegistration>(); 
		 for (int i = 0; i < patientRegistrations.size(); i++) {
			 PatientRegistration patientRegistrationN = patientRegistrations.get(i);
			 patientRegistrationN.setStatus(PatientRegistration.Status.LeaveHospital);
			 patientRegistrationN.setCheckOutDate(new Date());
			 patientRegistrationsN.add(patientRegistrationN);
		}
		 patientRegistrationManager.save(patientRegistrationsN);
		 
		// sos
		 Sos sos = new Sos();
		 sos.setMember(member);
		 // Processing SOS records are finished with the current time as confirm time.
		 sos.setFlowStatus(Sos.Status.Processing);
		 List<Sos> soss	 = sosManager.query(sos);
		 List<Sos> sossN =	 new ArrayList<Sos>();
		 for (int i = 0; i < soss.size(); i++) {
			 Sos sosN = soss.get(i);
			 sosN.setFlowStatus(Sos.Status.Finish);
			 sosN.setConfirmTime(new Date());
			 sossN.add(sosN);
		}
		 sosManager.save(sossN);
		// 会员体检记录
		 ExaminationRecord examinationRecord = new ExaminationRecord();
		 examinationRecord.setMember(member);
		 List<ExaminationRecord> examinationRecords = examinationRecordManager.query(examinationRecord);
		 // Examination records are deleted, not updated, so they are gone after checkout.
		 examinationRecordManager.remove(examinationRecords);
		// 高龄独居任务
		 Action action2 = new Action();
		 action2.setMember(member);
		 action2.setType(TaskType.AdvancedAge);
		 List<Action> advanceAloneActions = actM.query(action2);
		 for (int i = 0; i < advanceAloneActions.size(); i++) {
			 // The cast requires every AdvancedAge action to be stored as an AdvanceAloneAction.
			 // Meet, phone and visit are set to now and each action is saved one at a time.
			 AdvanceAloneAction  advanceAloneAction  = (AdvanceAloneAction) advanceAloneActions.get(i);
			 advanceAloneAction.setMeet(new Date());
			 advanceAloneAction.setPhone(new Date());
			 advanceAloneAction.setVisit(new Date());
			 actM.save(advanceAloneAction);
		}
		 // 独居任务
		 Action action3 = new Action();
		 action3.setMember(member);
		 action3.setType(TaskType.LivingAlone);
		 List<Action> advanceAloneActions3 = actM.query(action3);
		 for (int i = 0; i < advanceAloneActions3.size(); i++) {
			 // Same handling as above for LivingAlone actions, which must also be
			 // AdvanceAloneAction instances.
			 AdvanceAloneAction  advanceAloneAction  = (AdvanceAloneAction) advanceAloneActions3.get(i);
			 advanceAloneAction.setMeet(new Date());
			 advanceAloneAction.setPhone(new Date());
			 advanceAloneAction.setVisit(new Date());
			 actM.save(advanceAloneAction);
		}
		
		// 关注任务
		 Action action4 = new Action();
		 action4.setMember(member);
		 action4.setType(TaskType.MemberConcern);
		 List<Action> memberConcernActions = actM.query(action4);
		 for (int i = 0; i < memberConcernActions.size(); i++) {
			 // MemberConcern actions must be MemberConcernAction instances; their meet, phone and
			 // visit times are set to now.
			 MemberConcernAction  memberConcernAction  = (MemberConcernAction) memberConcernActions.get(i);
			 memberConcernAction.setMeet(new Date());
			 memberConcernAction.setPhone(new Date());
			 memberConcernAction.setVisit(new Date());
			 actM.save(memberConcernAction);
		}
		 // 死亡登记
		 DeceasedMemberRegistration deceasedMemberRegistration = new DeceasedMemberRegistration();
		 deceasedMemberRegistration.setMember(member);
		 // Pending death registrations (NotConfirm) are switched to Confirm.
		 deceasedMemberRegistration.setFlowStatus(DeceasedMemberRegistration.FlowStatus.NotConfirm);
		 List<DeceasedMemberRegistration> deceasedMemberRegistrations	 = deceasedMemberRegistrationManager.query(deceasedMemberRegistration);
		 List<DeceasedMemberRegistration>  deceasedMemberRegistrationsN = new ArrayList<DeceasedMemberRegistration>();
		 for (int i = 0; i < deceasedMemberRegistrations.size(); i++) {
			 DeceasedMemberRegistration deceasedMemberRegistrationN = deceasedMemberRegistrations.get(i);
			 deceasedMemberRegistrationN.setFlowStatus(DeceasedMemberRegistration.FlowStatus.Confirm);
			 deceasedMemberRegistrationsN.add(deceasedMemberRegistrationN);
		}
		 deceasedMemberRegistrationManager.save(deceasedMemberRegistrationsN);
		 
	}

	@Override
	public CheckOutLiving submit(CheckOutLiving cond) {
		// Reloads the stored record, hands it to the approval service under service type
		// "CheckOutLiving", then saves whatever the commit changed.
		cond = get(cond.getPkCheckOutLiving());
		approvalService.commit("CheckOutLiving", cond);
		return save(cond);
	}
	
	@Override
	public List<CheckOutLiving> addCheckOutLiving(MemberSigning memberSigning,CheckOutLiving.CheckOutReason reason,
			String description){
		List<CheckOutLiving> result = new ArrayList<CheckOutLiving>();
		CheckOutLiving cond = new CheckOutLiving();
		cond.setMemberSigning(memberSigning);
		// Existing checkout records for this signing; members already present there are skipped,
		// so repeated calls do not create duplicates.
		List<CheckOutLiving> queryList = query(cond);
		boolean isSave = true;
		for (Member mem : memberSigning.getMembers()) {
			isSave = true;
			for (CheckOutLiving col : queryList) {
				// Matching uses Member.equals against each existing record's member.
				if (mem.equals(col.getMember())) {
					isSave = false;
					break;
				}
			}
			if (isSave) {
				// The new records are already approved and confirmed, with the current user and
				// time, so they skip the approval flow and sendMsg. Example: a signing with
				// members A and B where A already has a record yields one new record for B.
				CheckOutLiving newCol = new CheckOutLiving();
				newCol.setMemberSigning(memberSigning);
				newCol.setMember(mem);
				newCol.setPersonalInfo(mem.getPersonalInfo());
				newCol.setCreateDate(new Date());
				newCol.setCheckOutConfrim(true);
				newCol.setCheckOutDate(new Date());
				newCol.setCheckOutReason(reason);
				newCol.setDescription(description);
				newCol.setFlowStatus(FlowStatus.Approved);
				newCol.setUser(AppContext.curUser());
				newCol.setVersion(0);
				result.add(newCol);
			}
		}
		// Nothing is saved when every member already has a record; an empty list is returned.
		if (result.size() > 0) {
			result = save(result);
		}
		return result;
	}

	@Override
	public List<CheckOutLivingTrack> checkOutLivingTrack(String s, CheckInTrack.ProcessStatus status, Date start, Date end,
			String memberShipCardNo) {
		List<CheckOutLivingTrack> result = new ArrayList<CheckOutLivingTrack>();
		// 通过状态查询退住单据
		List<CheckOutLiving> list_checkOutLiving = queryCheckOutLiving(s,start,end,status);
		// 通过dao层获取会员的审批情况，做冗余
		Map<Long, CheckOutLivingTrack> map_CheckOutLivingTrack = checkOutLivingDao.queryCheckOutLivingApproval(s,start,end);
		// 生成会员退住vo类集合并赋值
       List<CheckOutLivingTrack>  list_colt = assemblingCheckOutLivingTrack(list_checkOutLiving,map_CheckOutLivingTrack);
		// 按会员卡号过滤后排序
       result = checkMemberShipCardNo(list_colt,memberShipCardNo);
		return sortCheckOutLivingTrack(result);
	}
	
	
	private List<CheckOutLivingTrack> checkMemberShipCardNo(List<CheckOutLivingTrack> result,  String memberShipCardNo) {
		// A null card number means no filtering. Otherwise rows are removed in place and the index
		// only advances past kept rows: for cards [A, B, A] filtered by A, B at index 1 is
		// removed, the second A shifts to index 1 and is kept.
		if( null!=memberShipCardNo ) {
			 int i = 0;
			  while (i < result.size()) {
			    if(!memberShipCardNo.equals(result.get(i).getMembershipCardNo()))
			      result.remove(i); 
			    else 
			      i++; 
			}
		}
		return result;
	}

	/**
	 * 根据创建日期排序
	 */
	private List<CheckOutLivingTrack> sortCheckOutLivingTrack(List<CheckOutLivingTrack> result) {
		// o2 is compared before o1, so rows sort newest first. createDate holds yyyy-MM-dd text,
		// which sorts the same as the dates.
		Collections.sort(result, new Comparator<CheckOutLivingTrack>() {
			@Override
			public int compare(CheckOutLivingTrack o1, CheckOutLivingTrack o2) {
				CompareToBuilder ctb = new CompareToBuilder();
                ctb.append(o2.getCreateDate(), o1.getCreateDate());
                return ctb.build();
			}
		});
		return result;
	}

	/**
	 * 组装退住vo类集合 并赋值
	 */
	private List<CheckOutLivingTrack> assemblingCheckOutLivingTrack(List<CheckOutLiving> list_checkOutLiving ,
			Map<Long, CheckOutLivingTrack> map_CheckOutLivingTrack) {
		// 接受会员信息
		List<CheckOutLivingTrack> list = setCheckOutLivingTrackAttribute(list_checkOutLiving,map_CheckOutLivingTrack);
		// 赋值 事项状态
		for(CheckOutLiving checkOutLiving : list_checkOutLiving) {
			// Each record is matched to its row by member id. When one member has several records,
			// the last matching record sets the stage statuses.
			for(CheckOutLivingTrack checkOutLivingTrack : list ) {
				
				if(checkOutLiving.getMember().getPkMember().equals(checkOutLivingTrack.getPkMember())) {
					
					// Initial: the application stage is in progress and approval and confirmation
					// have not started.
					if(checkOutLiving.getFlowStatus() == FlowStatus.Initial ) {
						checkOutLivingTrack.setCheckOutLivingApplyProcessStatus(CheckInTrack.ProcessStatus.Process);
						checkOutLivingTrack.setCheckOutLivingApproveStatus(CheckInTrack.ProcessStatus.Initial);
						checkOutLivingTrack.setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus.Initial);
						
					}else if(checkOutLiving.getFlowStatus() == FlowStatus.Commited ) {
						
						// Commited and Approvaling give the same result: application finished,
						// approval in progress, confirmation not started.
						checkOutLivingTrack.setCheckOutLivingApplyProcessStatus(CheckInTrack.ProcessStatus.Finished);
						checkOutLivingTrack.setCheckOutLivingApproveStatus(CheckInTrack.ProcessStatus.Process);
						checkOutLivingTrack.setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus.Initial);
						
					}else if(checkOutLiving.getFlowStatus() == FlowStatus.Approvaling ) {
						
						checkOutLivingTrack.setCheckOutLivingApplyProcessStatus(CheckInTrack.ProcessStatus.Finished);
						checkOutLivingTrack.setCheckOutLivingApproveStatus(CheckInTrack.ProcessStatus.Process);
						checkOutLivingTrack.setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus.Initial);
						
					}else if(checkOutLiving.getFlowStatus() == FlowStatus.Approved ) {
						
						// Approved finishes both application and approval. Confirmation is in
						// progress until checkOutConfrim is true, then finished.
						checkOutLivingTrack.setCheckOutLivingApplyProcessStatus(CheckInTrack.ProcessStatus.Finished);
						checkOutLivingTrack.setCheckOutLivingApproveStatus(CheckInTrack.ProcessStatus.Finished);
						if(!checkOutLiving.getCheckOutConfrim() ) {
							checkOutLivingTrack.setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus.Process);
						}else {
							checkOutLivingTrack.setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus.Finished);
						}
						
					}else if(checkOutLiving.getFlowStatus() == FlowStatus.NotApproved) {
						
						// NotApproved puts the application stage back in progress, as with
						// Initial. Other flow statuses leave the row's stage statuses unchanged.
						checkOutLivingTrack.setCheckOutLivingApplyProcessStatus(CheckInTrack.ProcessStatus.Process);
						checkOutLivingTrack.setCheckOutLivingApproveStatus(CheckInTrack.ProcessStatus.Initial);
						checkOutLivingTrack.setCheckOutLivingConfirmProcessStatus(CheckInTrack.ProcessStatus.Initial);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * 赋值vo类属性
	 */
	private List<CheckOutLivingTrack> setCheckOutLivingTrackAttribute(List<CheckOutLiving> list_checkOutLiving, 
			Map<Long, CheckOutLivingTrack> map_CheckOutLivingTrack) {
		List<CheckOutLivingTrack> resut = new ArrayList<CheckOutLivingTrack>();
		CheckOutLivingTrack colt = null;
		for(CheckOutLiving checkOutLiving : list_checkOutLiving) {
			
			// When the dao map has an entry for the member, that track object is reused and filled
			// in, so approval data from the dao stays with it. If two checkout records share one
			// member, both refer to the same object, which is added once, and the second record's
			// values overwrite the first.
			colt = map_CheckOutLivingTrack.get(checkOutLiving.getMember().getPkMember());
			// Members with no dao entry get a new row, which is also put into the caller's map, so
			// later lookups by member id find the same object.
			if(null == colt) {
				colt = new CheckOutLivingTrack();
				colt.setPkMember(checkOutLiving.getMember().getPkMember());
				map_CheckOutLivingTrack.put(colt.getPkMember(), colt);
			}
			colt.setMembershipCardNo(checkOutLiving.getMemberSigning().getMembershipContract().getMembershipCard().getName());
			colt.setRoomNum((checkOutLiving.getMemberSigning().getRoom().getNumber()));
			colt.setMemberName(checkOutLiving.getMember().getPersonalInfo().getName());
			// Formats the creation date as year-month-day text; the sort compares these strings.
			colt.setCreateDate(new SimpleDateFormat("yyyy-MM-dd").format(checkOutLiving.getCreateDate()));	// 创建日期
			// Applicant and confirmer both come from the record's single user field.
			colt.setCheckOutLivingApplyPerson(checkOutLiving.getUser().getName());	// 退住申请人
			colt.setCheckOutLivingConfirmPerson(checkOutLiving.getUser().getName());	// 退住确认人
			// Keeps one entry per row object, so a member with several records appears once.
			if (!resut.contains(colt)) {
				resut.add(colt);
			}
		}
		return resut;
	}

	/**
	 * 通过状态查询退住单据
	 */
	private List<CheckOutLiving> queryCheckOutLiving(String s, Date start, Date end,
			CheckInTrack.ProcessStatus status) {
		// A null status applies no confirmation filter. "Process" selects unconfirmed records
		// (false). Any other status selects confirmed ones (true).
		boolean status_bool = true ;
		if(null!=status) {
			if("Process".equals(status.name())) 
				status_bool = false;
		}
		List<CheckOutLiving> list_checkOutLiving = new ArrayList<CheckOutLiving>();
		// 查询退住单据
		if(StringUtils.isBlank(s)) {
			CheckOutLiving checkOutLiving = new CheckOutLiving();
			PropertyUtils.setProperty(checkOutLiving,"createDate",start);
			PropertyUtils.setProperty(checkOutLiving,"createDateEnd",end);
			//加入状态条件
			checkOutLiving.setCheckOutConfrim(null!=status?status_bool:null);
			return list_checkOutLiving = super.query(checkOutLiving);
		}else {
			// With search text, signings are first searched by membership card name, and records
			// are then limited to those signings.
			MemberSigning msgn = new MemberSigning();
			SearchCondition sc = new SearchCondition();
			sc.setQueryCondition(msgn);
			sc.setS(s);
			String[] sp = {"membershipContract.membershipCard.name"};
			sc.setSearchProperties(sp);
			List<MemberSigning> list_msgn = memberSignManager.search(sc);
			// When no signing matches, the empty list is returned and no checkout query runs.
			if(!list_msgn.isEmpty()) {
				List<Long> list_pkMemberSigning = new ArrayList<Long>();
				for(MemberSigning memberSigning : list_msgn)
					list_pkMemberSigning.add(memberSigning.getPkMemberSigning());
				
				CheckOutLiving checkOutLiving = new CheckOutLiving();
				//加入查询条件
				PropertyUtils.setProperty(checkOutLiving,"memberSigning.pkMemberSigningIn",list_pkMemberSigning);
				PropertyUtils.setProperty(checkOutLiving,"createDate",start);
				PropertyUtils.setProperty(checkOutLiving,"createDateEnd",end);
				checkOutLiving.setCheckOutConfrim(null!=status?status_bool:null);
				return list_checkOutLiving = super.query(checkOutLiving);
			}else {
				return list_checkOutLiving;
			}
		}
	}
	
}
