/*
 * Builds reminder lists for the members who are directors: those in hospital, those with a
 * birthday soon, and those who are out. All three lists start from the same set. Every Director
 * record is loaded, mapped to its member key, and those keys are used to query the Member records.
 * queryRemindMember picks one of three queries by type string and returns an untyped list whose
 * element type depends on that string. The count methods return its size, and queryDirectorRemind
 * turns each element into a DirectorRemind row for display.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.health.service.IPatientRegistrationManager;
import com.evvirio.elcms.life.model.GoOutRecord;
import com.evvirio.elcms.life.service.IGoOutRecordManager;
import com.evvirio.elcms.member.dao.IDirectorDao;
import com.evvirio.elcms.member.model.Director;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IDirectorManager;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.vo.DirectorRemind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 管家
 * @ClassName:DirectorManagerImpl.java
 */
@Service
public class DirectorManagerImpl extends GenericManagerImpl<Director, java.lang.Long> implements IDirectorManager {

	@Autowired
	private IDirectorDao idirectorDao;
	@Autowired
	private IMemberManager memberManager;
	@Autowired
    private IGoOutRecordManager	goOutRecordManager;
	@Autowired
    private IPatientRegistrationManager	patientRegistrationManager;
	@Autowired
	public void setDao(IDirectorDao dao) {
		super.dao = dao;
		// this.dao is the inherited field that super.dao names. This line replaces the setter
		// argument with the field-injected idirectorDao.
		this.dao = idirectorDao;
	}
	private List<Member> queryAllDirector(){
		List<Director> list = this.getAll();
		List<Long> pkMemberIn =this.splicePkDirector(list);
		Member cond = new Member();
		// pkMemberIn is set as a dynamic property on the condition object, so the member query
		// filters by the director member keys.
		PropertyUtils.setProperty(cond, "pkMemberIn", pkMemberIn);
		return memberManager.query(cond);
	}
	/**
	 * @Description:拼接director的pk_member集合
	 * @param list
	 * @return:List<Long>
	 */
	private List<Long> splicePkDirector(List<Director> list){
		List<Long> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			result.add(list.get(i).getMember().getPkMember());
		}
		return result;
	}
	/**
	 * @Description:拼接member的pk_member集合
	 * @param list
	 * @return:List<Long>
	 */
	private List<Long> splicePkMember(List<Member> list){
		List<Long> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			result.add(list.get(i).getPkMember());
		}
		return result;
	}
	/**
	 * 
	 * @Description:收集需要提醒的住院、生日或外出的会员
	 * @param remindType 住院：patient；生日：birth；外出：其它
	 * @throws ParseException 
	 * @return:List<?>
	 */
	private List<?> queryRemindMember(String remindType) throws ParseException{
		List<Member> list_member_perinfo = this.queryAllDirector();
		List<Long> pkMemberIn = this.splicePkMember(list_member_perinfo);
		// "patient" returns PatientRegistration records with status BeInHospital, "birth" returns
		// Member records, and any other string returns GoOutRecord records with status Out.
		// Callers must cast to match.
		if("patient".equals(remindType)){
			PatientRegistration cond = new PatientRegistration();
			Member member=new Member();
			PropertyUtils.setProperty(member, "pkMemberIn", pkMemberIn);
			cond.setStatus(PatientRegistration.Status.BeInHospital);
			cond.setMember(member);
			return patientRegistrationManager.query(cond);
		} else if("birth".equals(remindType)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdfmd = new SimpleDateFormat("MM-dd");
			SimpleDateFormat sdfy = new SimpleDateFormat("yyyy");
			Calendar cal =Calendar.getInstance();
			cal.setTime(new Date());
			// The upper bound is three days ahead of now. The window is inclusive, so it covers
			// today and the next three calendar days.
			cal.add(Calendar.DAY_OF_YEAR,3);
			// The format-then-parse round trip cuts both bounds to midnight, so they compare
			// cleanly with birthdays parsed from date-only strings.
			Long today = sdf.parse(sdf.format(new Date())).getTime();
			Long nextMonth = sdf.parse(sdf.format(cal.getTime())).getTime();
			List<Member> list_birthdayremind = new ArrayList<Member>();
			for (Member member:list_member_perinfo) {
				String birthday = sdfmd.format(member.getPersonalInfo().getBirthday());
				// The birthday is placed in the current year by joining the current year with the
				// birth month and day.
				birthday = sdfy.format(new Date())+"-" +birthday;
				Long bir = sdf.parse(birthday).getTime();
				// A birthday already past this year is moved into the year of the upper bound. For
				// example, if today is Dec 30 the bound is Jan 2 of next year, so a Jan 1 birthday
				// becomes next year's Jan 1 and passes the check below, while a Jan 5 birthday
				// falls outside.
				if(bir<today){
					// 跨年时按截止日期所在年份计算生日
					bir = sdf.parse(sdfy.format(cal.getTime())+"-"+sdfmd.format(member.getPersonalInfo().getBirthday())).getTime();
				}
				if(bir>=today&&bir<=nextMonth){
					list_birthdayremind.add(member);
				}
			}
			return list_birthdayremind;
		}else{
			GoOutRecord cond=new GoOutRecord();
			Member member=new Member();
			PropertyUtils.setProperty(member, "pkMemberIn", pkMemberIn);
			cond.setStatus(GoOutRecord.Status.Out);
			cond.setMember(member);
			return goOutRecordManager.query(cond);
		}
	}
	
	@Override
	public Integer countBirth() throws ParseException{
		return this.queryRemindMember("birth").size();
	}
	@Override
	public Integer countGoout() throws ParseException{
		// Any string other than "patient" or "birth" selects go-out records, and "goout" is simply
		// one such string.
		return this.queryRemindMember("goout").size();
	}
	@Override
	public Integer countPatient() throws ParseException{
		return this.queryRemindMember("patient").size();
	}
	@Override
	public DirectorRemind[] queryDirectorRemind(String remindType) throws ParseException {
		List<DirectorRemind> list = new ArrayList<DirectorRemind>();
		ElcmsDateUtils ed = new ElcmsDateUtils();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfmd  = new SimpleDateFormat("MM-dd");
		if("patient".equals(remindType)){
			List<?> list_PatientRegistration = this.queryRemindMember(remindType);
			for (int i = 0; i < list_PatientRegistration.size(); i++) {
				DirectorRemind d = new DirectorRemind();
				PatientRegistration m =(PatientRegistration) list_PatientRegistration.get(i);
				// Only the first row carries the type label and the total row count. The rows
				// after it leave those fields unset.
				if (i==0) {
					d.setRemindType("住院");
					d.setRow(list_PatientRegistration.size());
				}
				// The room number comes from the member's signing. Each record needs a member with
				// a signing, a room and personal info for this chain of calls to work.
				d.setRoomNumber(m.getMember().getMemberSigning().getRoom().getNumber());
				d.setMemberName(m.getMember().getPersonalInfo().getName());
				d.setSex(m.getMember().getPersonalInfo().getSex().getDisplay());
				d.setAge(ed.getAge(m.getMember().getPersonalInfo().getBirthday()).toString());
				d.setContent("会员于"+sdf.format(m.getCheckInDate())+"住院");
				list.add(d);
			}
		} else if("birth".equals(remindType)){
			List<?> list_birthdayremind = this.queryRemindMember(remindType);
			for (int i = 0; i < list_birthdayremind.size(); i++) {
				DirectorRemind d = new DirectorRemind();
				Member m =(Member) list_birthdayremind.get(i);
				if (i==0) {
					d.setRemindType("生日");
					d.setRow(list_birthdayremind.size());
				}
				d.setRoomNumber(m.getMemberSigning().getRoom().getNumber());
				d.setMemberName(m.getPersonalInfo().getName());
				d.setSex(m.getPersonalInfo().getSex().getDisplay());
				d.setAge(ed.getAge(m.getPersonalInfo().getBirthday()).toString());
				d.setContent("会员将在"+sdfmd.format(m.getPersonalInfo().getBirthday())+"过生日");
				list.add(d);
			}
		}else{
			List<?> list_goOutRecord = this.queryRemindMember(remindType);
			for (int i = 0; i < list_goOutRecord.size(); i++) {
				DirectorRemind d = new DirectorRemind();
				GoOutRecord m =(GoOutRecord) list_goOutRecord.get(i);
				if (i==0) {
					d.setRemindType("外出");
					d.setRow(list_goOutRecord.size());
				}
				d.setRoomNumber(m.getMember().getMemberSigning().getRoom().getNumber());
				d.setMemberName(m.getMember().getPersonalInfo().getName());
				d.setSex(m.getMember().getPersonalInfo().getSex().getDisplay());
				d.setAge(ed.getAge(m.getMember().getPersonalInfo().getBirthday()).toString());
				d.setContent("会员于"+sdf.format(m.getOutDate())+"外出");
				list.add(d);
			}
		}
		// The rows are copied into an array in list order, and an empty list gives an empty array.
		DirectorRemind[] reminds=new DirectorRemind[list.size()];
		for (int i = 0; i < reminds.length; i++) {
			reminds[i]=list.get(i);
		}
		return reminds;
	}
	
}
