/*
 * Builds the happiness report for residents in two ways. query takes a time window and filters,
 * defaults to the current calendar month when start is blank, and returns the DAO's rows in
 * HappinessRecord's natural order. search instead runs two keyword searches, one over happy-type
 * member daily records and one over activity reports. Both are narrowed either to current
 * residents or to died and checked-out ones, and the results are merged into one sorted
 * HappinessRecord list. When a name is given, search first looks up a matching member so that
 * member's status can choose the filter.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.model.ActivityReport;
import com.evvirio.elcms.happiness.service.IActivityReportManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberDailyRecordManager;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.IHappinessRecordDao;
import com.evvirio.elcms.report.service.IHappinessRecordManager;
import com.evvirio.elcms.report.vo.HappinessRecord;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HappinessRecordManagerImpl implements IHappinessRecordManager {
    @Autowired
    private IHappinessRecordDao dao;
    @Autowired
    private IMemberManager memberManager;
    @Autowired
    private IMemberDailyRecordManager memberdailyrecordmanager;
    @Autowired
    private IActivityReportManager activityReportManager;
    
    @Override
    public List<HappinessRecord> query(String start, String end, String pkBuilding, String pkMember,
    		String recordtype, String type,String flg) throws ParseException {
        // Without a start, default to the current month
        if (!StringUtils.isNotBlank(start)) {
            // Clears the time to 00:00:00 and moves to day 1, so start is the first day of this
            // month in epoch millis in the default time zone, and end is one month later. For
            // example, any day in March gives 1 March and 1 April. Whenever start is blank, any
            // end passed in is replaced.
            Calendar c = Calendar.getInstance();
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);
            start = String.valueOf(c.getTime().getTime());
            c.add(Calendar.MONTH, 1);
            end = String.valueOf(c.getTime().getTime());
        }
        List<HappinessRecord> list = this.dao.queryAll(start, end, pkBuilding, pkMember, recordtype, type,flg);
        // Sorts in place by HappinessRecord's compareTo, so the DAO must return a modifiable list.
        Collections.sort(list);
        return list;
    }
	@Override
	public List<HappinessRecord> search(HappinessRecord cond,String s ,String flg) {
		List<HappinessRecord> list = new ArrayList<HappinessRecord>();
		Member member = new Member();
		// The lookup only decides which status filter to use below. When several members match
		// name and room, the first one wins; with no match, member stays the freshly built Member.
		if(StringUtils.isNotBlank(cond.getName())){
			PropertyUtils.setProperty(member, "memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(member, "personalInfo.name", cond.getName());
			// This status list also covers Died and Checkout, so departed residents can still be
			// resolved by name.
			PropertyUtils.setProperty(member, "statusIn", "Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized,Died,Checkout");
			PropertyUtils.setProperty(member, "memberSigning.statusIn", "Normal,Termination");
			PropertyUtils.setProperty(member, "memberSigning.houseingNotIn", false);
			List<Member> memList = this.memberManager.query(member);
			if(memList.size()>0){
				member = memList.get(0);
			}
		}
		// The keyword s is matched against the record text, room number and member name of each
		// daily record.
		SearchCondition mdsc = new SearchCondition();
		mdsc.setS(s);
		String[] mdp = { "record","member.memberSigning.room.number","member.personalInfo.name" };
		mdsc.setSearchProperties(mdp);
		MemberDailyRecord memberDailyRecord = new MemberDailyRecord();
		memberDailyRecord.setType(MemberDailyRecord.RecordType.Happy);
		// Either the deceasedmembers flag or a name that resolved to a Died member selects former
		// residents (Died, Checkout). Otherwise only current statuses with a Normal signing not
		// marked houseingNotIn are kept.
		if((flg!=null && flg.equals("deceasedmembers")) || member.getStatus()==Member.Status.Died){
			PropertyUtils.setProperty(memberDailyRecord, "member.statusIn","Died,Checkout");
		}else{
			PropertyUtils.setProperty(memberDailyRecord, "member.statusIn","Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(memberDailyRecord, "member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(memberDailyRecord, "member.memberSigning.houseingNotIn", false);
		}
		// Name and room narrow the search only when a name is present; a room number on its own is
		// ignored.
		if(StringUtils.isNotBlank(cond.getName())){
			PropertyUtils.setProperty(memberDailyRecord, "member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(memberDailyRecord, "member.personalInfo.name", cond.getName());
		}
		mdsc.setQueryCondition(memberDailyRecord);
		mdsc.setFetchProperties(mdp);
		
		// Activity reports get the same status and name rules as the daily records, but the
		// keyword is matched against description instead of record.
		SearchCondition actrepsc = new SearchCondition();
		actrepsc.setS(s);
		String[] fcp = { "description","member.memberSigning.room.number","member.personalInfo.name" };
		actrepsc.setSearchProperties(fcp);
		ActivityReport actrep = new ActivityReport();
		if((flg!=null && flg.equals("deceasedmembers")) || member.getStatus()==Member.Status.Died){
			PropertyUtils.setProperty(actrep, "member.statusIn","Died,Checkout");
		}else{
			PropertyUtils.setProperty(actrep, "member.statusIn","Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(actrep, "member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(actrep, "member.memberSigning.houseingNotIn", false);
		}
		if(StringUtils.isNotBlank(cond.getName())){
			PropertyUtils.setProperty(actrep, "member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(actrep, "member.personalInfo.name", cond.getName());
		}
		actrepsc.setQueryCondition(actrep);
		actrepsc.setFetchProperties(fcp);
		// The two searches run independently and are not checked against each other, so one
		// resident can appear in both lists.
		List<MemberDailyRecord> mdlist = this.memberdailyrecordmanager.search(mdsc);
		List<ActivityReport> actreplist = this.activityReportManager.search(actrepsc);
		
		// Each daily record becomes a row carrying the happy-record label as its type, with that
		// same label and a colon prefixed to its description. Member, personal info, signing and
		// room are read without null checks, so each hit needs all of them.
		for (int i = 0; i < mdlist.size(); i++) {
			HappinessRecord lr = new HappinessRecord();
			lr.setDate(mdlist.get(i).getDate());
			lr.setName(mdlist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(mdlist.get(i).getMember().getMemberSigning().getRoom().getNumber());
			lr.setType("快乐记录");
			lr.setDescription("快乐记录:"+mdlist.get(i).getRecord());
			list.add(lr);
        }
		
		// Activity reports become rows the same way, with their own label used as both the type
		// and the description prefix.
		for (int i = 0; i < actreplist.size(); i++) {
			HappinessRecord lr = new HappinessRecord();
			lr.setDate(actreplist.get(i).getDate());
			lr.setName(actreplist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(actreplist.get(i).getMember().getMemberSigning().getRoom().getNumber());
			lr.setType("快乐活动报告");
			lr.setDescription("快乐活动报告:"+actreplist.get(i).getDescription());
			list.add(lr);
        }
		// Re-sorting interleaves the daily records and activity reports by HappinessRecord's
		// natural order, replacing the append order used above.
		Collections.sort(list);
		return list;
	}
}
