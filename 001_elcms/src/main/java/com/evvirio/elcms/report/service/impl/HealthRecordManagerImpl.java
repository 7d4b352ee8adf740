/*
 * Produces health report rows for residents. query covers a time window, defaults to the current
 * month when start is blank, and returns the DAO's rows in HealthRecord's natural order. search
 * turns a keyword plus a name and room into a search over health-type member daily records and
 * maps each hit to a row. queryMemberJournalHealthRecord asks the same DAO, with a fixed flag, for
 * a building's journal entries, and orders them by room with the newest first.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberDailyRecordManager;
import com.evvirio.elcms.report.dao.IHealthRecordDao;
import com.evvirio.elcms.report.service.IHealthRecordManager;
import com.evvirio.elcms.report.vo.HealthRecord;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthRecordManagerImpl implements IHealthRecordManager {
	@Autowired
	private IHealthRecordDao dao;
	@Autowired
	private IMemberDailyRecordManager memberdailyrecordmanager;
	@Override
	public List<HealthRecord> query(String start, String end, String pkBuilding, String pkMember,
			String recordtype, String type,String flg) throws ParseException {
		// Without a start, default to the current month
		if (!StringUtils.isNotBlank(start)) {
			// Uses the same month default as the happiness report: start is the first of this
			// month at 00:00:00 in epoch millis and end is one month later. Any end supplied is
			// discarded.
			Calendar c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			c.set(Calendar.DAY_OF_MONTH, 1);
			start = String.valueOf(c.getTime().getTime());
			c.add(Calendar.MONTH, 1);
			end = String.valueOf(c.getTime().getTime());
		}
		List<HealthRecord> list = dao.queryAll(start, end, pkBuilding,
				pkMember, recordtype, type,flg);
		Collections.sort(list);
		return list;
	}
	@Override
	public List<HealthRecord> search(HealthRecord cond,String s ,String flg) {
		List<HealthRecord> list = new ArrayList<HealthRecord>();
		
		
		SearchCondition mdsc = new SearchCondition();
		mdsc.setS(s);
		String[] mdp = { "record","member.memberSigning.room.number","member.personalInfo.name" };
		mdsc.setSearchProperties(mdp);
		MemberDailyRecord memberDailyRecord = new MemberDailyRecord();
		memberDailyRecord.setType(MemberDailyRecord.RecordType.Health);
		// Only the deceasedmembers flag selects former residents, and only Died ones. Checkout is
		// not included, and no member lookup is consulted.
		if(flg!=null && flg.equals("deceasedmembers")){
			PropertyUtils.setProperty(memberDailyRecord, "member.statusIn","Died");
		}else{
			PropertyUtils.setProperty(memberDailyRecord, "member.statusIn","Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(memberDailyRecord, "member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(memberDailyRecord, "member.memberSigning.houseingNotIn", false);
		}
		// Name and room are set unconditionally here, even when they are null or blank.
		PropertyUtils.setProperty(memberDailyRecord, "member.memberSigning.room.number", cond.getNumber());
		PropertyUtils.setProperty(memberDailyRecord, "member.personalInfo.name", cond.getName());
		mdsc.setQueryCondition(memberDailyRecord);
		mdsc.setFetchProperties(mdp);
		
		// The daily records found become rows as the report query writes them.
		List<MemberDailyRecord> mdlist = memberdailyrecordmanager.search(mdsc);
		HealthRecord hr = null;
		for (int i = 0; i < mdlist.size(); i++) {
			hr = new HealthRecord();
			hr.setDate(mdlist.get(i).getDate());
			hr.setDescription("日常记录:  " + mdlist.get(i).getRecord());
			hr.setNumber(mdlist.get(i).getMember().getMemberSigning().getRoom().getNumber());
			hr.setName(mdlist.get(i).getMember().getPersonalInfo().getName());
			hr.setRecordDate(mdlist.get(i).getRecordDate());
			// A record with no recorder gets an empty recorder name instead of null.
			hr.setRecorder(mdlist.get(i).getRecorder() != null ? mdlist.get(i).getRecorder().getName() : "");
			hr.setType("日常记录");
			list.add(hr);
		}
		Collections.sort(list);
		return list;
	}
	
	@Override
	public List<HealthRecord> queryMemberJournalHealthRecord(String pkBuilding,
			String start,String end) throws ParseException{
		// start and end are passed as given, with no month default as in query.
		List<HealthRecord> list = dao.queryAll(start, end, pkBuilding,
				null, null, null, "memberjournalhealthrecord");
		
		// By room number, then newest first
		Collections.sort(list,new Comparator<HealthRecord>() {
			@Override
			public int compare(HealthRecord o1, HealthRecord o2) {
				// Room numbers sort ascending; within a room the date arguments are swapped so
				// later dates come first. For example, room 101 on the 5th precedes room 101 on
				// the 3rd. A null date throws a NullPointerException.
				CompareToBuilder ctb = new CompareToBuilder()
						.append(o1.getNumber(), o2.getNumber())
						.append(o2.getDate().getTime(), o1.getDate().getTime());
				return ctb.build();
			}
		});
		return list;
	}
}
