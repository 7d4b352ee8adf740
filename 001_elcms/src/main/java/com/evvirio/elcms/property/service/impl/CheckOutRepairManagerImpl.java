/*
 * Manages check-out repair records for rooms. It saves them, creates a confirmation task for the
 * room's building and closes that task again on confirmation, which also marks the room empty. It
 * commits a record by moving each of its repairs to the unarranged stage and notifying maintenance
 * through actions, and it detaches single repairs together with their details. It also builds a
 * tracking report. The report path runs from checkOutRepairTrack through findCheckOutRepair and
 * getCheckOutRepairByMemberSigning, then AssemblingCheckOutRepairTrack builds one row per repair
 * from its newest-first details, and checkMemberShipCardNo filters the rows last. saveConfirmPush
 * and confim must use the same father key, father type and task type, since the second closes the
 * task the first created.
 */
package com.evvirio.elcms.property.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.property.dao.ICheckOutRepairDao;
import com.evvirio.elcms.property.model.CheckOutRepair;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.property.model.RepairDetail.OperateType;
import com.evvirio.elcms.property.service.ICheckOutRepairManager;
import com.evvirio.elcms.property.service.IRepairDetailManager;
import com.evvirio.elcms.property.service.IRepairManager;
import com.evvirio.elcms.report.vo.CheckInTrack.ProcessStatus;
import com.evvirio.elcms.report.vo.CheckOutRepairTrack;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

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
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; the generic CRUD methods of GenericManagerImpl run against the DAO injected
 * through setDao.
 */
@Service
public class CheckOutRepairManagerImpl extends GenericManagerImpl<CheckOutRepair, Long> implements ICheckOutRepairManager {

	/**
	 * Typed DAO used for loads, saves and example queries on check-out repair records; it is
	 * filled both by field injection and by setDao.
	 */
	@Autowired
	ICheckOutRepairDao checkOutRepairDao;
	/**
	 * Used for the confirmation task of a record: saved in pushRepairConfirm and finished in
	 * confim.
	 */
	@Autowired
	private IActionManager actM; // 行动
	/**
	 * Used by commit to save the repairs after their flow status changes.
	 */
	@Autowired
	private IRepairManager repairManager;
	/**
	 * Used by deleteRepair to load the repair whose details are removed.
	 */
	@Autowired
	private IRepairManager repairmanager;
	@Autowired
	private IRoomManager roomManager;
	@Autowired
	private IRepairDetailManager repairDetailManager;
	@Autowired
	private ICheckOutRoomApplyManager checkOutRoomApplyManager;
	@Autowired
	private IMemberSignManager memberSignManager;
	@Autowired
	private IElcmsUserManager elcmsUserM;
	/**
	 * Used to save, in one call, the batch of notification actions built in
	 * pushRepairUnarrangeToPerson.
	 */
	@Autowired
	private IActionManager actionManager;
	@Autowired
	private IInfoPushSettingManager infoPushSettingManager;
	/**
	 * Assigns the same DAO to the inherited generic field and the typed field, so super.get and
	 * super.save work on the same store as checkOutRepairDao.
	 */
	@Autowired
	public void setDao(ICheckOutRepairDao dao) {
		this.dao = dao;
		this.checkOutRepairDao = dao;
	}
	
	/**
	 * Persists through the typed DAO; nothing is returned, so a caller that needs the saved state
	 * has to reload it.
	 */
	@Override
	public void saveRepair(CheckOutRepair cor) {
		cor=checkOutRepairDao.save(cor);
	}

	/**
	 * The passed record must already carry its member signing, room and building, because the
	 * building is read from it before any reload.
	 */
	@Override
	public void saveConfirmPush(CheckOutRepair cor) {
		Building building = cor.getMemberSigning().getRoom().getBuilding();
		pushRepairConfirm(cor,building);
	}

	/**
	 * 确认维修推送
	 * @param cor
	 * @param building
	 */
	private void pushRepairConfirm(CheckOutRepair cor, Building building) {
		// Reloads by primary key, so the task title uses the stored room number and expected date;
		// the argument only needs a valid key.
		cor=super.get(cor.getPkCheckOutRepair());
		// The expected completion date is formatted as yyyy-MM-dd and set between the room number
		// and the request to confirm.
		String title= "您好！房间号为"+ cor.getMemberSigning().getRoom().getNumber() + "的房间，"+ "退房维修预计在"+ DateFormatUtils.format(cor.getExpectedDate(), "yyyy-MM-dd")+ "天完成，请确认！";
		Action act = new Action(title, TaskType.CheckOutRoomRepairConfirm, new Date(), null, Action.CreateType.Handwork, building);
		// The deadline is set to the maximum date so the task never expires, and the task is aimed
		// at the building by its key.
		act.setDeadline(ElcmsDateUtils.MAX_DATE);
		act.setTargetType(TargetType.Building);
		act.setPkTarget(building.getPkBuilding());
		// Father key and father type "CheckOutRepair" are the lookup keys confim later uses to set
		// the finish date.
		act.setPkFather(cor.getPkCheckOutRepair());
		act.setFatherType("CheckOutRepair");
		actM.save(act);
	}
	/**
	 * 确认
	 */
	@Override
	public CheckOutRepair confim(CheckOutRepair cond) {
		// Closes the confirmation task by the same key, father type and task type that
		// pushRepairConfirm stored.
		actM.setFinishDateByFather(cond.getPkCheckOutRepair(), "CheckOutRepair",
				TaskType.CheckOutRoomRepairConfirm);
		
		// 设置房间为“空房”
		Room room = cond.getMemberSigning().getRoom();
		// The room comes from the passed record's member signing and is saved as Empty before the
		// record itself is saved.
		room.setStatus(Room.Status.Empty);
		roomManager.save(room);

		return super.save(cond);
	}

	@Override
	public CheckOutRepair commit(Long pkCheckOutRepair) {
		// Each repair of the loaded record is set to Unarrange before being saved.
		CheckOutRepair checkOutRepair=checkOutRepairDao.get(pkCheckOutRepair);
		Set<Repair> repairs = checkOutRepair.getRepairs();
		
		for (Repair repair : repairs) {
			repair.setFlowStatus(Repair.FlowStatus.Unarrange);
		}
		// Copied into a list because the repair manager saves a list, and the same list drives the
		// notifications.
		List<Repair> list = new ArrayList<>(repairs);
		repairManager.save(list);//待维修流程状态

		/** 维修通知给维修人员*/
		pushRepairUnarrangeToPerson(list);
		
		// The status changes to Repairing only after the repairs are saved and the notifications
		// are built, so a BusinessException from the push stops the method before this line.
		checkOutRepair.setStatus(CheckOutRepair.Status.Repairing);
		return checkOutRepair;
	}

	/**
	 *  推送待维修通知给维修人员*/
	private void pushRepairUnarrangeToPerson(List<Repair> list) {
		// Looks up push settings by task type; only the first match is used, and when none exists
		// no action is created.
		InfoPushSetting infoPushSetting = new InfoPushSetting();
		infoPushSetting.setTaskType(TaskType.RepairUnarrangeToPerson);
		List<InfoPushSetting> listIps = infoPushSettingManager.query(infoPushSetting);
		
		InfoPushSetting ips = new InfoPushSetting();
		if(!listIps.isEmpty()){
			ips = listIps.get(0);
		}else{
			ips = null;
		}
		
		if(null != ips){
			List<Action> list_action = new ArrayList<>();
			for (Repair r : list) {
				Action action=new Action();
				StringBuffer title = new StringBuffer();
				title.append("维修单号："+r.getRepairNo()+"，位置："+r.getPlace().getName()+"的维修待派工，请尽快处理！"); 
				action.setTitle(title.toString());
				action.setDeadline(ElcmsDateUtils.MAX_DATE);
				action.setType(ips.getTaskType());
				// DateUtils.truncate sets the action date to midnight of the current day.
				action.setDate(DateUtils.truncate(new Date(), Calendar.DATE)); 
				action.setCreateType(Action.CreateType.Automatic); 
				action.setPageLink(ips.getPageLink());
				// JSON page parameter holding the repair key; for key 42 it reads
				// {"pkRepair":"42"}.
				action.setPageParameter("{\"pkRepair\":\""+r.getPkRepair()+"\"}");
				action.setTargetType(ips.getTargetType());
				action.setPkFather(r.getPkRepair());
				action.setFatherType("RepairUnarrangeToPerson");
				// A setting without a target type throws a BusinessException. Actions are saved
				// only after the loop, so an exception here saves none of the batch.
				if (null == ips.getTargetType()) {
					throw new BusinessException("请设置" + ips.getDescription() + "的推送目标类型");
				}
				// For a User target the configured user is the recipient; for a Building target it
				// is the building of the repair's place; any other type leaves the target key
				// unset.
				if (ips.getTargetType().equals(TargetType.User)) {
					action.setPkTarget(ips.getToUser().getPkUser());
				}if (ips.getTargetType().equals(TargetType.Building)) {
					action.setPkTarget(r.getPlace().getBuilding().getPkBuilding());
				}
				list_action.add(action);
			}
			actionManager.save(list_action);
		}
	}

	@Override
	public CheckOutRepair deleteRepair(Long pkCheckOutRepair, Long pkRepair) {
		// Details are removed first. They are found by using an example detail that holds the
		// loaded repair.
		Repair cond=repairmanager.get(pkRepair);
		RepairDetail detail = new RepairDetail();
		detail.setRepair(cond);
		List<RepairDetail> list = repairDetailManager.query(detail);
		repairDetailManager.remove(list);
		
		CheckOutRepair checkOutRepair=checkOutRepairDao.get(pkCheckOutRepair);
		Set<Repair> repairs = checkOutRepair.getRepairs();
		// Removes the first repair whose key matches; breaking right after the removal stops
		// iteration over the changed set. With no match the set stays unchanged, and the repair
		// entity itself is not deleted here.
		for (Repair repair : repairs) {
			if(repair.getPkRepair().equals(pkRepair)){
				repairs.remove(repair);
				break;
			}
		}
		checkOutRepair.setRepairs(repairs);
		return checkOutRepairDao.save(checkOutRepair);
	}
	
	@Override
	public List<CheckOutRepairTrack> checkOutRepairTrack(String s, ProcessStatus status, Date start, Date end,
			String memberShipCardNo) {
		// findCheckOutRepair may return null or an empty list, and both give an empty report.
		List<CheckOutRepairTrack> result = new ArrayList<>();
		List<CheckOutRepair> list = findCheckOutRepair(s, start, end);
		if (list==null || list.isEmpty()) {
			return result;
		}
		List<CheckOutRepairTrack> list_cort = AssemblingCheckOutRepairTrack(list, status);
		return checkMemberShipCardNo(list_cort, memberShipCardNo);
	}

	private List<CheckOutRepairTrack> checkMemberShipCardNo(List<CheckOutRepairTrack> list_cort,
			String memberShipCardNo) {
		// A null card number disables filtering. Otherwise the list is filtered in place and the
		// index only advances when a row is kept: for cards [A, B, A] filtered by A, index 1 is
		// removed and the result is [A, A].
		if (null!=memberShipCardNo) {
			for (int i = 0; i < list_cort.size();) {
				if(!memberShipCardNo.equals(list_cort.get(i).getMembershipCardNo())){
					list_cort.remove(i);
					continue;
				}
				i++;
			}
		}
		return list_cort;
	}

	/**
	 * @param list 退房维修申请记录
	 * @param status 进行中Process 已完成Finished
	 * @return
	 */
	private List<CheckOutRepairTrack> AssemblingCheckOutRepairTrack(List<CheckOutRepair> list,ProcessStatus status) {
		// Process keeps only records that are not End; any other status keeps only End records.
		boolean status_bool = true;
		if ("Process".equals(status.name())) {
			status_bool = false;
		}
		List<CheckOutRepairTrack> result = new ArrayList<>();
		for (CheckOutRepair checkOutRepair : list) {
			if (!status_bool && checkOutRepair.getStatus() == CheckOutRepair.Status.End
					|| (status_bool && checkOutRepair.getStatus() != CheckOutRepair.Status.End)) {
				continue;
			}
			Set<Repair> set_repairs = checkOutRepair.getRepairs();
			// A record with no repairs still yields one row. Only when its status is Init are all
			// stage statuses set to Initial, with the applicant shown as 未提交.
			if (set_repairs.isEmpty()) {
				CheckOutRepairTrack checkOutRepairTrack = setCheckOutRepairTrackBasicProperties(checkOutRepair);
				if (checkOutRepair.getStatus() == CheckOutRepair.Status.Init) {
					checkOutRepairTrack.setCheckOutReapirApplyPerson("未提交");
					checkOutRepairTrack.setCheckOutReapirApplyStatus(ProcessStatus.Initial);
					checkOutRepairTrack.setRepairStatus(ProcessStatus.Initial);
					checkOutRepairTrack.setEstateManagementStatus(ProcessStatus.Initial);
					checkOutRepairTrack.setRepairFinishStatus(ProcessStatus.Initial);
					checkOutRepairTrack.setRepairConfirmStatus(ProcessStatus.Initial);
					checkOutRepairTrack.setCheckOutReapirConfirmStatus(ProcessStatus.Initial);
				}
				result.add(checkOutRepairTrack);
				continue;
			}
			// Every repair of a kept record becomes its own row.
			for (Repair repair : set_repairs) {
				RepairDetail rd = new RepairDetail();
				rd.setRepair(repair);
				// Details are ordered newest first, so index 0 is the latest operation on the
				// repair.
				PropertyUtils.setProperty(rd, "orderString", "createDate:desc");
				List<RepairDetail> list_repairdetails=repairDetailManager.query(rd);
				CheckOutRepairTrack checkOutRepairTrack = setCheckOutRepairTrackBasicProperties(checkOutRepair);
				checkOutRepairTrack.setRepairNo(repair.getRepairNo());
				// Applicant and confirmation statuses follow the record status: Init gives
				// Initial/Initial, End gives Finished/Finished, and anything else gives
				// Finished/Initial. The names come from RepairClaiming details; with the
				// newest-first order the last one assigned is the oldest claim.
				if (checkOutRepair.getStatus() == CheckOutRepair.Status.Init) {
					checkOutRepairTrack.setCheckOutReapirApplyPerson("（未提交）");
					checkOutRepairTrack.setCheckOutReapirApplyStatus(ProcessStatus.Initial);
					checkOutRepairTrack.setCheckOutReapirConfirmStatus(ProcessStatus.Initial);
					for (RepairDetail repairDetail : list_repairdetails) {
						if(repairDetail.getOperateType()==OperateType.RepairClaiming){
							checkOutRepairTrack.setCheckOutReapirApplyPerson(repairDetail.getUser().getName());
							checkOutRepairTrack.setCheckOutReapirConfirmPerson(repairDetail.getUser().getName());
						}
					}
				} else if (checkOutRepair.getStatus() == CheckOutRepair.Status.End) {
					checkOutRepairTrack.setCheckOutReapirApplyStatus(ProcessStatus.Finished);
					checkOutRepairTrack.setCheckOutReapirConfirmStatus(ProcessStatus.Finished);
					for (RepairDetail repairDetail : list_repairdetails) {
						if(repairDetail.getOperateType()==OperateType.RepairClaiming){
							checkOutRepairTrack.setCheckOutReapirApplyPerson(repairDetail.getUser().getName());
							checkOutRepairTrack.setCheckOutReapirConfirmPerson(repairDetail.getUser().getName());
						}
					}
				} else {
					checkOutRepairTrack.setCheckOutReapirApplyStatus(ProcessStatus.Finished);
					checkOutRepairTrack.setCheckOutReapirConfirmStatus(ProcessStatus.Initial);
					for (RepairDetail repairDetail : list_repairdetails) {
						if(repairDetail.getOperateType()==OperateType.RepairClaiming){
							checkOutRepairTrack.setCheckOutReapirApplyPerson(repairDetail.getUser().getName());
							checkOutRepairTrack.setCheckOutReapirConfirmPerson(repairDetail.getUser().getName());
						}
					}
				}
				// Each pass reads the newest detail at index 0, so the stage fields depend only on
				// the latest operation. An empty detail list leaves them unset.
				for (int i = 0; i < list_repairdetails.size(); i++) {
					RepairDetail r = list_repairdetails.get(0);
					if (r.getOperateType() == OperateType.RepairClaiming) {
						checkOutRepairTrack.setRepairStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setEstateManagementStatus(ProcessStatus.Process);
						checkOutRepairTrack.setRepairFinishStatus(ProcessStatus.Initial);
						checkOutRepairTrack.setRepairConfirmStatus(ProcessStatus.Initial);
					} else if (r.getOperateType() == OperateType.Dispatch) {
						checkOutRepairTrack.setRepairStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setEstateManagementStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setRepairFinish(r.getMaintainer().getName());
						checkOutRepairTrack.setRepairFinishStatus(ProcessStatus.Process);
						checkOutRepairTrack.setRepairConfirmStatus(ProcessStatus.Initial);
					} else if (r.getOperateType() == OperateType.Finished) {
						checkOutRepairTrack.setRepairStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setEstateManagementStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setRepairFinishStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setRepairFinish(list_repairdetails.get(1).getMaintainer().getName());
						checkOutRepairTrack.setRepairConfirmStatus(ProcessStatus.Process);
					} else if (r.getOperateType() == OperateType.Reject) {
						checkOutRepairTrack.setRepairStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setEstateManagementStatus(ProcessStatus.Process);
						checkOutRepairTrack.setRepairFinishStatus(ProcessStatus.Initial);
						checkOutRepairTrack.setRepairFinish("");
						checkOutRepairTrack.setRepairConfirmStatus(ProcessStatus.Initial);
					} else {
						checkOutRepairTrack.setRepairStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setEstateManagementStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setRepairFinishStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setRepairConfirmStatus(ProcessStatus.Finished);
						checkOutRepairTrack.setRepairFinish(list_repairdetails.get(2).getMaintainer().getName());
						if (checkOutRepair.getStatus() != CheckOutRepair.Status.End) {
							checkOutRepairTrack.setCheckOutReapirConfirmStatus(ProcessStatus.Process);
						}
					}
				}
				// Sets the repair person and overwrites the applicant and confirmer names from
				// RepairClaiming details; the last match in newest-first order wins.
				for (RepairDetail r : list_repairdetails) {
					if (r.getOperateType() == OperateType.RepairClaiming) {
						checkOutRepairTrack.setRepairPerson(r.getUser().getName());
						checkOutRepairTrack.setCheckOutReapirApplyPerson(r.getUser().getName());
						checkOutRepairTrack.setCheckOutReapirConfirmPerson(r.getUser().getName());
					}
				}
				// The estate-management name comes from the first RepairUnarrangeToPerson setting.
				// A User target gives the configured user's name, while a null or Building target
				// throws. With no setting the name stays unset.
				InfoPushSetting infoPushSetting = new InfoPushSetting();
				infoPushSetting.setTaskType(TaskType.RepairUnarrangeToPerson);
				List<InfoPushSetting> list_infoPushSetting = infoPushSettingManager.query(infoPushSetting);
				if (!list_infoPushSetting.isEmpty()) {
					InfoPushSetting ips = list_infoPushSetting.get(0);
					if (null == ips.getTargetType()) {
						throw new BusinessException("请设置" + ips.getDescription() + "的推送目标类型");
					}
					if (ips.getTargetType().equals(TargetType.User)) {
						checkOutRepairTrack.setEstateManagement(ips.getToUser().getName());
					}
					if (ips.getTargetType().equals(TargetType.Building)) {
						throw new BusinessException("请设置" + ips.getDescription() + "的推送目标类型为用户");
					}
				}
				// The building-to-senior map is rebuilt for every repair row; if no 楼长 covers the
				// room's building, the confirm person is left unset.
				Map<Long, ElcmsUser> senior = getBuildingSenior();
				ElcmsUser buildingSenior = senior.get(checkOutRepair.getMemberSigning().getRoom().getBuilding().getPkBuilding());
				if (buildingSenior != null) {
					checkOutRepairTrack.setRepairConfirmPerson(buildingSenior.getName());
				}
				result.add(checkOutRepairTrack);
			}
		}
		// Rows are sorted by room number with CompareToBuilder, which orders a null room number
		// before non-null ones. Collections.sort is stable, so rows for the same room keep the
		// order they were built in.
		Collections.sort(result, new Comparator<CheckOutRepairTrack>() {
			@Override
			public int compare(CheckOutRepairTrack o1, CheckOutRepairTrack o2) {
				CompareToBuilder ctb = new CompareToBuilder();
				return ctb.append(o1.getRoomNum(), o2.getRoomNum()).build();
			}
		});
		return result;
	}
	/**
	 * 根据楼宇去对应楼长*/
	private Map<Long, ElcmsUser> getBuildingSenior() {
		// Users holding the role named 楼长 are mapped by every building they cover. When several
		// cover one building, the first user returned by the query keeps it.
		Role role = new Role();
		role.setName("楼长");
		List<ElcmsUser> list = elcmsUserM.queryUsersByRole(role);
		Map<Long, ElcmsUser> senior = new HashMap<Long, ElcmsUser>();
		for (ElcmsUser elcmsUser : list) {
			for (Building build : elcmsUser.getBuildings()) {
				Long pkBuilding = build.getPkBuilding();
				ElcmsUser users = senior.get(pkBuilding);
				if (users == null) {
					senior.put(pkBuilding, elcmsUser);
				}
			}
		}
		return senior;
	}
	
	/**
	 * Fills the fields shared by every row of a record: card name, room number, member names
	 * joined with 、 (members A and B give "A、B"), and the signing stop date as yyyy-MM-dd, or ""
	 * when it is null.
	 */
	private CheckOutRepairTrack setCheckOutRepairTrackBasicProperties(CheckOutRepair checkOutRepair) {
		CheckOutRepairTrack checkOutRepairTrack = new CheckOutRepairTrack();
		checkOutRepairTrack.setMembershipCardNo(
				checkOutRepair.getMemberSigning().getMembershipContract().getMembershipCard().getName());
		checkOutRepairTrack.setRoomNum(checkOutRepair.getMemberSigning().getRoom().getNumber());
		String memberName = "";
		// Member order is the iteration order of the signing's member set copied into the list.
		List<Member> list_members=new ArrayList<>(checkOutRepair.getMemberSigning().getMembers());
		for(int i=0;i<list_members.size();i++){
			if(i==list_members.size()-1){
			memberName=memberName+list_members.get(i).getPersonalInfo().getName();	
			}else{
				memberName=memberName+list_members.get(i).getPersonalInfo().getName()+"、";
			}
		}
		checkOutRepairTrack.setMemberName(memberName);
		checkOutRepairTrack.setCheckOutDate(checkOutRepair.getMemberSigning().getStopDate()!=null?new 
				SimpleDateFormat("yyyy-MM-dd").format(checkOutRepair.getMemberSigning().getStopDate()):"");
		return checkOutRepairTrack;
	}

	/**
	 * A blank search text selects check-out applications whose checkout date lies between start
	 * and end. Otherwise member signings are searched by membership card name. Either way the
	 * signing keys are collected, and null is returned when nothing matches.
	 */
	private List<CheckOutRepair> findCheckOutRepair(String s, Date start, Date end) {
		if (StringUtils.isBlank(s)) {
			CheckOutRoomApply cora = new CheckOutRoomApply();
			PropertyUtils.setProperty(cora, "checkOutDate", start);
			PropertyUtils.setProperty(cora, "checkOutDateEnd", end);
			List<CheckOutRoomApply> list_cora=checkOutRoomApplyManager.query(cora);
			if (!list_cora.isEmpty()) {
				List<Long> list_pkMemsign = new ArrayList<>();
				for (CheckOutRoomApply c : list_cora) {
					list_pkMemsign.add(c.getMemberSigning().getPkMemberSigning());
				}
				return getCheckOutRepairByMemberSigning(list_pkMemsign);
			}
		} else {
			MemberSigning msgn = new MemberSigning();
			SearchCondition sc = new SearchCondition();
			sc.setQueryCondition(msgn);
			sc.setS(s);
			String[] sp={"membershipContract.membershipCard.name"};
			sc.setSearchProperties(sp);
			List<MemberSigning> list_msgn = memberSignManager.search(sc);
			if (!list_msgn.isEmpty()) {
				List<Long> list_pkMemberSigning = new ArrayList<>();
				for (MemberSigning memberSigning : list_msgn) {
					list_pkMemberSigning.add(memberSigning.getPkMemberSigning());
				}
				return getCheckOutRepairByMemberSigning(list_pkMemberSigning);
			}
		}
		return null;
	}

	private List<CheckOutRepair> getCheckOutRepairByMemberSigning(List<Long> list_pkMemberSigning) {
		CheckOutRepair cor=new CheckOutRepair();
		// The collected signing keys are set on the memberSigning.pkMemberSigningIn property of an
		// example record, which the DAO query takes as its condition.
		PropertyUtils.setProperty(cor, "memberSigning.pkMemberSigningIn", list_pkMemberSigning);
        return checkOutRepairDao.query(cor);
	}



}
