/*
 * Builds lists of member status rows for one building, plus a pass-through query of the
 * hospitalized situation view. queryMemberStatus first loads the building's Nursing members, then
 * their confirmed BeInHospital nursing-home check-ins keyed by member, and turns members or
 * patient registrations into MemberStatus rows depending on the flag. One Member condition object
 * is reused: after the member query its status is switched to Behospitalized and it becomes the
 * condition for the patient registration query.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IMemberBehospitalizedSituationDao;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.health.model.view.MemberBehospitalizedSituation;
import com.evvirio.elcms.health.model.view.MemberStatus;
import com.evvirio.elcms.health.service.ICheckInNursingHomeRegisteredManager;
import com.evvirio.elcms.health.service.IMemberBehospitalizedSituationManager;
import com.evvirio.elcms.health.service.IPatientRegistrationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberBehospitalizedSituationManagerImpl implements IMemberBehospitalizedSituationManager {
	@Autowired
	private IMemberBehospitalizedSituationDao dao;
	@Autowired
	private IMemberManager memberManager; 
	@Autowired
	private IPatientRegistrationManager patientRegistrationManager;
	@Autowired
	private ICheckInNursingHomeRegisteredManager checkInNursingHomeRegisteredManager;

	/**
	 * Returns the view rows from the DAO unchanged.
	 */
	@Override
	public List<MemberBehospitalizedSituation> query() {
		List<MemberBehospitalizedSituation> list = dao.query();
		return list;
	}

	//按flag查询楼宇内会员状态：Nursing为颐养会员，col为颐养及已入住医院的会员，其余按社区医院/外院筛选已入住医院的会员
	@Override
	public List<MemberStatus> queryMemberStatus(Long pkBuilding,String flag) {
		// Rows are appended in order; for an unknown flag the result is an empty list, never null.
		List<MemberStatus>memberStatusList =new ArrayList<>();
		PatientRegistration patientRegistration =new PatientRegistration();
		Member member = new Member();
		Building building = new Building();
		MemberSigning memberSigning = new MemberSigning();
		Room room = new Room();
		// The building key sits nested under signing, room and building, the path along which the
		// member condition is built.
		building.setPkBuilding(pkBuilding);
		room.setBuilding(building);
		memberSigning.setRoom(room);
		member.setMemberSigning(memberSigning);
		member.setStatus(Member.Status.Nursing);
		// Only members in Nursing status are loaded; this list feeds the check-in lookup and the
		// rows of the Nursing and col branches.
		List<Member>memberList = memberManager.query(member);
		CheckInNursingHomeRegistered cheInNurHomCond = new CheckInNursingHomeRegistered();
		// member.pkMemberIn is set through PropertyUtils to the list of those members' keys, which
		// limits the check-ins to them.
		PropertyUtils.setProperty(cheInNurHomCond, "member.pkMemberIn", 
	            memberList.stream().map(m -> m.getPkMember()).collect(Collectors.toList()));
		cheInNurHomCond.setFlowStatus(CheckInNursingHomeRegistered.FlowStatus.Confirm);
		cheInNurHomCond.setStatus(CheckInNursingHomeRegistered.Status.BeInHospital);
		// Keyed by member key; if a member has several matching check-ins, the last one in query
		// order wins.
		Map<Long,CheckInNursingHomeRegistered>nursHome= new HashMap<>();
		List<CheckInNursingHomeRegistered>nurseHomeList =checkInNursingHomeRegisteredManager.query(cheInNurHomCond);
		for (CheckInNursingHomeRegistered checkInNursingHomeRegistered : nurseHomeList) {
			nursHome.put(checkInNursingHomeRegistered.getMember().getPkMember(), checkInNursingHomeRegistered);
		}
		if("Nursing".equals(flag)) {
			for (int i = 0; i < memberList.size(); i++) {
				MemberStatus memberStatus = new MemberStatus();
				Member m = memberList.get(i);
				memberStatus.setNumber(m.getMemberSigning().getRoom().getNumber());
				memberStatus.setName(m.getPersonalInfo().getName());
				memberStatus.setSex(m.getPersonalInfo().getSex().getDisplay());
				memberStatus.setAge(m.getPersonalInfo().getBirthday());
				memberStatus.setStatus(m.getStatus().getDisplay());
				// Nursing-home rows carry this fixed hospital name instead of a looked-up one.
				memberStatus.setHospital("示例护理院");
				// The hospital room number is filled only for members with a confirmed in-hospital
				// check-in; for others it stays unset.
				if(nursHome.containsKey(m.getPkMember())) {
					memberStatus.setHosRoomNumber(nursHome.get(m.getPkMember()).getRoomNumber());
				}
				memberStatusList.add(memberStatus);
			}
		}else if("col".equals(flag)) {
			// col repeats the Nursing rows first and then appends the hospitalized rows.
			for (int i = 0; i < memberList.size(); i++) {
				MemberStatus memberStatus = new MemberStatus();
				Member m = memberList.get(i);
				memberStatus.setNumber(m.getMemberSigning().getRoom().getNumber());
				memberStatus.setName(m.getPersonalInfo().getName());
				memberStatus.setSex(m.getPersonalInfo().getSex().getDisplay());
				memberStatus.setAge(m.getPersonalInfo().getBirthday());
				memberStatus.setStatus(m.getStatus().getDisplay());
				memberStatus.setHospital("示例护理院");
				if(nursHome.containsKey(m.getPkMember())) {
					memberStatus.setHosRoomNumber(nursHome.get(m.getPkMember()).getRoomNumber());	
				}
				memberStatusList.add(memberStatus);
			}
				// The condition still carries the building set above, now with Behospitalized
				// status, and is attached to a patient registration condition.
				member.setStatus(Member.Status.Behospitalized);
				patientRegistration.setMember(member);
			    List<PatientRegistration> list_patientRegistration =patientRegistrationManager.query(patientRegistration);
			    List<PatientRegistration> list_patientRegistration_in =new ArrayList<>();
			    for (int i = 0; i < list_patientRegistration.size(); i++) {
			    	PatientRegistration	p =list_patientRegistration.get(i);
				   // Only registrations whose status displays as 已入住 become rows.
				   if( "已入住".equals(p.getStatus().getDisplay())) {
					   list_patientRegistration_in.add(p);
				   }
				}
			    // These rows take room, name, sex, birthday and status from the registration's
			    // member, and the hospital and bed from the registration itself.
			    for (int x = 0; x < list_patientRegistration_in.size(); x++) {
					MemberStatus memberStatus = new MemberStatus();
					PatientRegistration m = list_patientRegistration_in.get(x);
					memberStatus.setNumber(m.getMember().getMemberSigning().getRoom().getNumber());
					memberStatus.setName(m.getMember().getPersonalInfo().getName());
					memberStatus.setSex(m.getMember().getPersonalInfo().getSex().getDisplay());
					memberStatus.setAge(m.getMember().getPersonalInfo().getBirthday());
					memberStatus.setStatus(m.getStatus().getDisplay());
					memberStatus.setHospital(m.getHospital().getName());
					memberStatus.setHosRoomNumber(m.getDepartmentsSickbed());
					memberStatusList.add(memberStatus);
				}
		}else {
			// Any other flag loads hospitalized registrations the same way but splits them by
			// hospital type.
			member.setStatus(Member.Status.Behospitalized);
			patientRegistration.setMember(member);
		    List<PatientRegistration> list_patientRegistration =patientRegistrationManager.query(patientRegistration);
		    List<PatientRegistration> list_patientRegistration_in =new ArrayList<>();
		    for (int i = 0; i < list_patientRegistration.size(); i++) {
		    	PatientRegistration	p =list_patientRegistration.get(i);
			   // behospitalizedbsq keeps registrations at hospitals flagged as community
			   // hospitals; the null check comes first so a missing flag is never unboxed.
			   if("behospitalizedbsq".equals(flag)) {
				   if(p.getHospital().getIsCommunityHospital()!=null&&p.getHospital().getIsCommunityHospital()==true&&"已入住".equals(p.getStatus().getDisplay())) {
					   list_patientRegistration_in.add(p);
				   }
			   }
			   if("behospitalizedwy".equals(flag)) {
				   // behospitalizedwy keeps the rest, treating a missing flag as not a community
				   // hospital, so every 已入住 registration fits exactly one of the two flags; a flag
				   // matching neither adds nothing.
				   if((p.getHospital().getIsCommunityHospital()==null||p.getHospital().getIsCommunityHospital()==false)&&"已入住".equals(p.getStatus().getDisplay())) {
					   list_patientRegistration_in.add(p);
				   }
			   }
			}
		    // These rows are filled the same way as the hospitalized rows in the col branch.
		    for (int x = 0; x < list_patientRegistration_in.size(); x++) {
				MemberStatus memberStatus = new MemberStatus();
				PatientRegistration m = list_patientRegistration_in.get(x);
				memberStatus.setNumber(m.getMember().getMemberSigning().getRoom().getNumber());
				memberStatus.setName(m.getMember().getPersonalInfo().getName());
				memberStatus.setSex(m.getMember().getPersonalInfo().getSex().getDisplay());
				memberStatus.setAge(m.getMember().getPersonalInfo().getBirthday());
				memberStatus.setStatus(m.getStatus().getDisplay());
				memberStatus.setHospital(m.getHospital().getName());
				memberStatus.setHosRoomNumber(m.getDepartmentsSickbed());
				memberStatusList.add(memberStatus);
			}
		}
			return memberStatusList;
	}
	
}
