/*
 * Builds a single date-sorted list of a resident's life events for a report. query hands its
 * filters to ILifeRecordDao and sorts what comes back. search makes one SearchCondition for each
 * of five sources: daily life records, temporary-stay applications, visitor records, go-out
 * records and family communications. Each condition pairs the free-text string s with that
 * source's searchable properties and with an example entity whose member filters depend on flg and
 * on the status of a member looked up by name. It runs the five manager searches, maps every row
 * to a LifeRecord with a date, name, room number, type label and description, and then sorts the
 * merged list.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.life.model.FamilyCommunication;
import com.evvirio.elcms.life.model.GoOutRecord;
import com.evvirio.elcms.life.model.ShackApply;
import com.evvirio.elcms.life.model.VisitorRecord;
import com.evvirio.elcms.life.service.IFamilyCommunicationManager;
import com.evvirio.elcms.life.service.IGoOutRecordManager;
import com.evvirio.elcms.life.service.IShackApplyManager;
import com.evvirio.elcms.life.service.IVisitorRecordManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberDailyRecordManager;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.ILifeRecordDao;
import com.evvirio.elcms.report.service.ILifeRecordManager;
import com.evvirio.elcms.report.vo.LifeRecord;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LifeRecordManagerImpl implements ILifeRecordManager {

	@Autowired
	private ILifeRecordDao dao;

	@Autowired
	private IMemberManager memberManager;

	@Autowired
	private IMemberDailyRecordManager memberdailyrecordmanager;

	@Autowired
	private IShackApplyManager shackapplymanager;

	@Autowired
	private IVisitorRecordManager visitorrecordmanager;

	@Autowired
	private IGoOutRecordManager gooutrecordmanager;

	@Autowired
	private IFamilyCommunicationManager familyCommunicationManager;

	@Override
	public List<LifeRecord> query(Date start, Date end, String pkBuilding,
			String pkMember, String recordtype, String type, String flg)
			throws ParseException {
		// All seven filters go to the DAO unchanged, so any checks on dates or codes happen there.
		List<LifeRecord> list = dao.queryAll(start, end, pkBuilding, pkMember,
				recordtype, type, flg);
		// The sort happens in place, so the list the DAO returns must be modifiable; the order
		// comes from LifeRecord's own comparison.
		Collections.sort(list);
		return list;
	}

	@Override
	public List<LifeRecord> search(LifeRecord cond, String s, String flg) {
		List<LifeRecord> list = new ArrayList<LifeRecord>();
		// This example object is used first for the name lookup and then for the Died checks
		// below. Without a name it stays a fresh Member, so those checks read its default status.
		Member member = new Member();
		if (StringUtils.isNotBlank(cond.getName())) {

			PropertyUtils.setProperty(member, "memberSigning.room.number",
					cond.getNumber());
			PropertyUtils.setProperty(member, "personalInfo.name",
					cond.getName());
			// The lookup also accepts Died and Checkout, so a deceased resident can be found by
			// name. Their Died status then switches all five sources to the deceased filter below.
			PropertyUtils
					.setProperty(
							member,
							"statusIn",
							"Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized,Died,Checkout");
			PropertyUtils.setProperty(member, "memberSigning.statusIn",
					"Normal,Termination");
			PropertyUtils.setProperty(member, "memberSigning.houseingNotIn",
					false);
			// Only the first match counts. If nothing matches, member stays the example object
			// built above, whose status was never set here.
			List<Member> memList = memberManager.query(member);
			if (memList.size() > 0) {
				member = memList.get(0);
			}
		}
		// Each source gets its own condition. s is matched against the listed properties, and the
		// same array is later passed as the fetch properties.
		SearchCondition mdsc = new SearchCondition();
		mdsc.setS(s);
		String[] mdp = new String[] { "record",
				"member.memberSigning.room.number", "member.personalInfo.name" };
		mdsc.setSearchProperties(mdp);

		MemberDailyRecord memberDailyRecord = new MemberDailyRecord();

		// Only daily records of the Life type are included, so other record types never enter this
		// report.
		memberDailyRecord.setType(MemberDailyRecord.RecordType.Life);
		// The same decision is repeated for all five sources. Deceased mode applies when flg is
		// "deceasedmembers" or the named member has status Died, and it keeps members in Died or
		// Checkout. Otherwise only active statuses pass, with a Normal signing and houseingNotIn
		// false. Example: flg null and a name that resolves to a Died member gives the
		// Died,Checkout filter.
		if ((flg != null && flg.equals("deceasedmembers"))
				|| member.getStatus() == Member.Status.Died) {
			PropertyUtils.setProperty(memberDailyRecord, "member.statusIn",
					"Died,Checkout");
		} else {
			PropertyUtils
					.setProperty(
							memberDailyRecord,
							"member.statusIn",
							"Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(memberDailyRecord,
					"member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(memberDailyRecord,
					"member.memberSigning.houseingNotIn", false);
		}
		// With a name, the room number and name from cond narrow each source to that member. The
		// same narrowing is repeated for every source.
		if (StringUtils.isNotBlank(cond.getName())) {
			PropertyUtils.setProperty(memberDailyRecord,
					"member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(memberDailyRecord,
					"member.personalInfo.name", cond.getName());
		}
		mdsc.setQueryCondition(memberDailyRecord);
		mdsc.setFetchProperties(mdp);

		// Temporary-stay applications are searched on their number and nexus fields as well as
		// room and name.
		SearchCondition sasc = new SearchCondition();
		sasc.setS(s);
		String[] sap = new String[] { "number", "nexus",
				"member.memberSigning.room.number", "member.personalInfo.name" };
		sasc.setSearchProperties(sap);

		ShackApply shackApply = new ShackApply();

		if ((flg != null && flg.equals("deceasedmembers"))
				|| member.getStatus() == Member.Status.Died) {
			PropertyUtils.setProperty(shackApply, "member.statusIn",
					"Died,Checkout");
		} else {
			PropertyUtils
					.setProperty(
							shackApply,
							"member.statusIn",
							"Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(shackApply,
					"member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(shackApply,
					"member.memberSigning.houseingNotIn", false);
		}
		if (StringUtils.isNotBlank(cond.getName())) {
			PropertyUtils.setProperty(shackApply,
					"member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(shackApply, "member.personalInfo.name",
					cond.getName());
		}
		sasc.setQueryCondition(shackApply);
		sasc.setFetchProperties(sap);

		// Visitor records are searched on relationship and numberOfPeople.
		SearchCondition vrsc = new SearchCondition();
		vrsc.setS(s);
		String[] vrp = new String[] { "relationship", "numberOfPeople",
				"member.memberSigning.room.number", "member.personalInfo.name" };
		vrsc.setSearchProperties(vrp);

		VisitorRecord visitorRecord = new VisitorRecord();

		if ((flg != null && flg.equals("deceasedmembers"))
				|| member.getStatus() == Member.Status.Died) {
			PropertyUtils.setProperty(visitorRecord, "member.statusIn",
					"Died,Checkout");
		} else {
			PropertyUtils
					.setProperty(
							visitorRecord,
							"member.statusIn",
							"Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(visitorRecord,
					"member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(visitorRecord,
					"member.memberSigning.houseingNotIn", false);
		}
		if (StringUtils.isNotBlank(cond.getName())) {
			PropertyUtils.setProperty(visitorRecord,
					"member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(visitorRecord, "member.personalInfo.name",
					cond.getName());
		}
		vrsc.setQueryCondition(visitorRecord);
		vrsc.setFetchProperties(vrp);

		// Go-out records are searched on accompanyPerson.
		SearchCondition grsc = new SearchCondition();
		grsc.setS(s);
		String[] grp = new String[] { "accompanyPerson",
				"member.memberSigning.room.number", "member.personalInfo.name" };
		grsc.setSearchProperties(grp);

		GoOutRecord goOutRecord = new GoOutRecord();

		if ((flg != null && flg.equals("deceasedmembers"))
				|| member.getStatus() == Member.Status.Died) {
			PropertyUtils.setProperty(goOutRecord, "member.statusIn",
					"Died,Checkout");
		} else {
			PropertyUtils
					.setProperty(
							goOutRecord,
							"member.statusIn",
							"Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(goOutRecord,
					"member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(goOutRecord,
					"member.memberSigning.houseingNotIn", false);
		}
		if (StringUtils.isNotBlank(cond.getName())) {
			PropertyUtils.setProperty(goOutRecord,
					"member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(goOutRecord, "member.personalInfo.name",
					cond.getName());
		}
		grsc.setQueryCondition(goOutRecord);
		grsc.setFetchProperties(grp);

		// Family communications are searched on their content text.
		SearchCondition fcsc = new SearchCondition();
		fcsc.setS(s);
		String[] fcp = new String[] { "content",
				"member.memberSigning.room.number", "member.personalInfo.name" };
		fcsc.setSearchProperties(fcp);

		FamilyCommunication familyCommunication = new FamilyCommunication();

		if ((flg != null && flg.equals("deceasedmembers"))
				|| member.getStatus() == Member.Status.Died) {
			PropertyUtils.setProperty(familyCommunication,
					"member.statusIn", "Died,Checkout");
		} else {
			PropertyUtils
					.setProperty(
							familyCommunication,
							"member.statusIn",
							"Normal,Out,Nursing,Behospitalized,NotLive,Waitting,NursingAndBehospitalized");
			PropertyUtils.setProperty(familyCommunication,
					"member.memberSigning.status", "Normal");
			PropertyUtils.setProperty(familyCommunication,
					"member.memberSigning.houseingNotIn", false);
		}
		if (StringUtils.isNotBlank(cond.getName())) {
			PropertyUtils.setProperty(familyCommunication,
					"member.memberSigning.room.number", cond.getNumber());
			PropertyUtils.setProperty(familyCommunication,
					"member.personalInfo.name", cond.getName());
		}
		fcsc.setQueryCondition(familyCommunication);
		fcsc.setFetchProperties(fcp);

		// The five searches are independent and run one after another; their results are only
		// combined in the loops below.
		List<MemberDailyRecord> mdlist = memberdailyrecordmanager.search(mdsc);
		List<ShackApply> salist = shackapplymanager.search(sasc);
		List<VisitorRecord> vrlist = visitorrecordmanager.search(vrsc);
		List<GoOutRecord> grlist = gooutrecordmanager.search(grsc);
		List<FamilyCommunication> fclist = familyCommunicationManager.search(fcsc);
		LifeRecord lr = null;

		// Each mapping loop below walks member → personalInfo and member → memberSigning → room,
		// so every returned row must have these set or a NullPointerException is thrown. Family
		// communications take their date from communicationTime and are labelled family
		// communication.
		for (int i = 0; i < fclist.size(); i++) {
			lr = new LifeRecord();
			lr.setDate(fclist.get(i).getCommunicationTime());
			lr.setName(fclist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(fclist.get(i).getMember().getMemberSigning().getRoom()
					.getNumber());
			lr.setType("家属沟通");
			lr.setDescription("家属沟通:" + fclist.get(i).getContent());
			list.add(lr);
		}

		// Daily records use their own date and are labelled as life records; the description
		// prefixes the record text.
		for (int i = 0; i < mdlist.size(); i++) {

			lr = new LifeRecord();
			lr.setDate(mdlist.get(i).getDate());
			lr.setName(mdlist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(mdlist.get(i).getMember().getMemberSigning().getRoom()
					.getNumber());
			lr.setType("生活记录");
			lr.setDescription("生活记录:" + mdlist.get(i).getRecord());
			list.add(lr);
		}

		// Temporary-stay rows are dated by nowDate and labelled as temporary-stay records.
		for (int i = 0; i < salist.size(); i++) {
			lr = new LifeRecord();
			lr.setDate(salist.get(i).getNowDate());
			lr.setName(salist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(salist.get(i).getMember().getMemberSigning().getRoom()
					.getNumber());
			lr.setType("暂住记录");
			// The description gives the room number, the number of people staying and their
			// relationship to the member. A null number shows as 0 and a null nexus as empty text,
			// so with number null and nexus "son" the text ends with 0 people and "son".
			String shackapplyrecord = "房间号:"
					+ salist.get(i).getMember().getMemberSigning().getRoom()
							.getNumber()
					+ "     暂住人数:"
					+ (salist.get(i).getNumber() == null ? 0 : salist.get(i)
							.getNumber().intValue())
					+ "    与会员关系:"
					+ (salist.get(i).getNexus() == null ? "" : salist.get(i)
							.getNexus());
			lr.setDescription(shackapplyrecord);
			list.add(lr);

		}

		// Visitor rows are dated by visitorTime and labelled as visit records.
		for (int i = 0; i < vrlist.size(); i++) {
			lr = new LifeRecord();
			lr.setDate(vrlist.get(i).getVisitorTime());
			lr.setName(vrlist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(vrlist.get(i).getMember().getMemberSigning().getRoom()
					.getNumber());
			lr.setType("来访记录");
			// A null relationship becomes empty text and a null numberOfPeople becomes 0, so the
			// description never contains the word null.
			String visitorrecord = "与会员关系:"
					+ (vrlist.get(i).getRelationship() == null ? "" : vrlist
							.get(i).getRelationship())
					+ "   来访人数:"
					+ (vrlist.get(i).getNumberOfPeople() == null ? 0 : vrlist
							.get(i).getNumberOfPeople().intValue());
			lr.setDescription(visitorrecord);
			list.add(lr);

		}

		// Go-out rows are dated by outDate and labelled as go-out records.
		for (int i = 0; i < grlist.size(); i++) {
			lr = new LifeRecord();
			lr.setDate(grlist.get(i).getOutDate());
			lr.setName(grlist.get(i).getMember().getPersonalInfo().getName());
			lr.setNumber(grlist.get(i).getMember().getMemberSigning().getRoom()
					.getNumber());
			lr.setType("外出记录");
			// accompanyPerson is joined as is, with no null check, so a null value shows up as the
			// text "null".
			lr.setDescription("外出，同行人员:" + grlist.get(i).getAccompanyPerson());
			list.add(lr);
		}

		// Collections.sort is stable, so records that compare equal keep the order they were added
		// in: family communications first, then daily records, stays, visits and go-outs.
		Collections.sort(list);
		return list;
	}
}
