/*
 * Builds a check-in status report for one building, or for every building of the current user,
 * plus several per-building member statistics, by running native SQL counts through the Hibernate
 * session. queryCheckInStatus turns a millisecond timestamp into a month start and a day start,
 * then fills a room section and a member section by calling one count query per figure. Every
 * building-filtered query resolves its filter list through getUserOwnBuilding, so a null building
 * key widens all of those figures at once. Grouped counts are merged into Hashtables that are
 * first seeded with zero for each expected key, so later lookups never yield null. The four list
 * methods at the end take no building filter and return raw rows, one per apartment building.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.vo.CheckInStatus;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.SQLQuery;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean that inherits getSession from ReportDaoHibernate and declares no fields,
 * so calls share no state with each other.
 */
@Repository
public class CheckinStatusDaoHibernate extends ReportDaoHibernate implements ICheckinStatusDao{
	
	
	/**
	 * Returns the key list that every building-filtered query binds to :pkBuilding. A non-null key
	 * gives a one-element list. Null falls back to the keys of all buildings linked to the current
	 * user, which needs AppContext.curUser() to be an ElcmsUser or the cast throws
	 * ClassCastException. The list is rebuilt on every call, so one report invokes this once per
	 * query.
	 */
	private List<Long> getUserOwnBuilding(Long pkBuiding) {
		List<Long> userOwnBuilding = new ArrayList<Long>();
		if (pkBuiding != null) {
			userOwnBuilding.add(pkBuiding);
		} else {
			for(Building b:((ElcmsUser)AppContext.curUser()).getBuildings()){
				userOwnBuilding.add(b.getPkBuilding());
			}
		}
		return userOwnBuilding;
	}
	
	/**
	 * Seeds a count of zero for each of the seven statuses that getRoomCountDatas reads, so its
	 * Integer lookups and the Market subtraction never unbox a null. A new table is built on each
	 * call because queryRoomTotalByStatus overwrites its entries in place.
	 */
	private Hashtable<String, Integer> getRoomStatusHash(){
		Hashtable<String, Integer> roomTotalHashByStatus = new Hashtable<String, Integer>();
		roomTotalHashByStatus.put(Room.Status.Empty.toString(),new Integer(0));
		roomTotalHashByStatus.put(Room.Status.Waitting.toString(),new Integer(0));
		roomTotalHashByStatus.put(Room.Status.InUse.toString(),new Integer(0));
		roomTotalHashByStatus.put(Room.Status.Occupy.toString(),new Integer(0));
		roomTotalHashByStatus.put(Room.Status.Appoint.toString(),new Integer(0));
		roomTotalHashByStatus.put(Room.Status.NotLive.toString(),new Integer(0));
		roomTotalHashByStatus.put(Room.Status.OutRoomMaintenance.toString(),new Integer(0));
		return roomTotalHashByStatus;
	}
	
	/**
	 * Zero-seeded counts for the three flow statuses that getRoomCountDatas adds together. A
	 * grouped row with any other flowStatus is dropped, because the merge loop only overwrites
	 * keys that are already present.
	 */
	private Hashtable<String, Integer> getCheckOutRoomFlowStatusHash(){
		Hashtable<String, Integer> checkOutRoomTotalHashByFlowStatus = new Hashtable<String, Integer>();
		checkOutRoomTotalHashByFlowStatus.put(FlowStatus.Initial.toString(),new Integer(0));
		checkOutRoomTotalHashByFlowStatus.put(FlowStatus.Approved.toString(),new Integer(0));
		checkOutRoomTotalHashByFlowStatus.put(FlowStatus.NotApproved.toString(),new Integer(0));
		
		return checkOutRoomTotalHashByFlowStatus;
	}
	
	/**
	 * Zero-seeded counts for the eight use types that getRoomCountDatas reads. Use types found in
	 * the database but missing here never reach the report.
	 */
	private Hashtable<String, Integer> getRoomUseTypeHash(){
		Hashtable<String, Integer> roomTotalHashByUseType = new Hashtable<String, Integer>();
		roomTotalHashByUseType.put(Room.UseType.Apartment.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.Hotel.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.ActivityRoom.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.Lounge.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.Office.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.Storehouse.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.TryToLive.toString(),new Integer(0));
		roomTotalHashByUseType.put(Room.UseType.RrototypeRoom.toString(),new Integer(0));
		return roomTotalHashByUseType;
	}
	
	/**
	 * Fills the room section from three grouped queries and several single counts. The status
	 * counts cover only Apartment rooms, while the use-type query covers every room in the
	 * buildings. TotalNumber and Apartment both receive the same Apartment count. The two date
	 * arguments come from queryCheckInStatus: onemonthbefore is the month start and currDateTime
	 * is the current day at midnight.
	 */
	private CheckInStatus.CheckInRoom getRoomCountDatas(Date onemonthbefore,Date currDateTime,Long pkBuilding) {
		CheckInStatus.CheckInRoom room = new CheckInStatus.CheckInRoom();
		Hashtable<String, Integer> roomTotalHashByStatus = queryRoomTotalByStatus(Room.UseType.Apartment.toString(),pkBuilding);
		room.setCheckIn(roomTotalHashByStatus.get(Room.Status.InUse.toString()));
		room.setEmpty(roomTotalHashByStatus.get(Room.Status.Empty.toString()));
		room.setAppoint(roomTotalHashByStatus.get(Room.Status.Appoint.toString()));
		room.setNotLive(roomTotalHashByStatus.get(Room.Status.NotLive.toString()));
		room.setOccupy(roomTotalHashByStatus.get(Room.Status.Occupy.toString()));
		room.setWaitting(roomTotalHashByStatus.get(Room.Status.Waitting.toString()));
		room.setOutRoomMaintenance(roomTotalHashByStatus.get(Room.Status.OutRoomMaintenance.toString()));
		
		Hashtable<String, Integer> roomTotalHashByUseType = queryRoomTotalByUseType(pkBuilding);
		room.setTotalNumber(roomTotalHashByUseType.get(Room.UseType.Apartment.toString()));
		room.setApartment(roomTotalHashByUseType.get(Room.UseType.Apartment.toString()));
		room.setActivityRoom(roomTotalHashByUseType.get(Room.UseType.ActivityRoom.toString()));
		room.setOffice(roomTotalHashByUseType.get(Room.UseType.Office.toString()));
		room.setHotel(roomTotalHashByUseType.get(Room.UseType.Hotel.toString()));
		room.setLounge(roomTotalHashByUseType.get(Room.UseType.Lounge.toString()));
		room.setStorehouse(roomTotalHashByUseType.get(Room.UseType.Storehouse.toString()));
		room.setTryToLive(roomTotalHashByUseType.get(Room.UseType.TryToLive.toString()));
		room.setRrototypeRoom(roomTotalHashByUseType.get(Room.UseType.RrototypeRoom.toString()));
		// Market is the Apartment count minus the Empty, Occupy, OutRoomMaintenance and Appoint
		// counts. For example, 100 apartments with 20 Empty, 5 Occupy, 3 OutRoomMaintenance and 2
		// Appoint give 70. That remainder covers InUse, Waitting, NotLive and any status not
		// seeded in getRoomStatusHash.
		room.setMarket(room.getApartment() - room.getEmpty() - room.getOccupy() - room.getOutRoomMaintenance() - room.getAppoint());
		
		//今天退房
		Hashtable<String, Integer> toDayChekOuts = queryCheckOutRoomTotalByFlowStatus(onemonthbefore,currDateTime, true ,pkBuilding);
		// Adds the three seeded flow-status counts. Because the table is zero-seeded, a status
		// with no rows adds 0 instead of failing on unboxing. For example, rows of 4 Initial and 6
		// Approved with no NotApproved rows give 10.
		room.setToDayCheckOutRoomAll(toDayChekOuts.get(FlowStatus.Initial.toString()) + toDayChekOuts.get(FlowStatus.Approved.toString()) + toDayChekOuts.get(FlowStatus.NotApproved.toString()));
		
		//本月退房
		Hashtable<String, Integer> monthChekOuts = queryCheckOutRoomTotalByFlowStatus(onemonthbefore,currDateTime, false,pkBuilding);
		// The month total sums the Initial, Approved and NotApproved counts.
		room.setMonthCheckOutRoomAll(monthChekOuts.get(FlowStatus.Initial.toString()) + monthChekOuts.get(FlowStatus.Approved.toString()) + monthChekOuts.get(FlowStatus.NotApproved.toString()));
		
		// Unfinished repairs of the buildings claimed at least 3 days before the current date.
		room.setOverdueRepair(queryOverdueRepairingRoom(3,currDateTime,pkBuilding));
		// Counts InUse apartment rooms that have an unfinished repair, not repair records. A room
		// with several open repairs adds 1.
		room.setRepair(queryRepairingRoom(pkBuilding));
		// Significant repair claims of the buildings made on the current date.
		room.setSignificantRepair(querySignificantRepairingRoom(currDateTime,pkBuilding));
		
		return room;
	}
	
	/**
	 * Fills the member section. Gender splits come from subtraction: each men query counts only
	 * sex=0, so every women figure is total minus men and includes any member whose sex is not 0.
	 * For example, 40 checked in with 15 men gives 25 women. The order of the setters matters only
	 * where a getter is read for a subtraction.
	 */
	private CheckInStatus.CheckInMember getMemberCountDatas(Date onemonthbefore,Date currDateTime,Long pkBuilding) {
		CheckInStatus.CheckInMember member = new CheckInStatus.CheckInMember();
		member.setHouses(queryMemHouseholds(pkBuilding));
		member.setTotal(queryMemTotal(pkBuilding));
		member.setMan(queryManMemTotal(pkBuilding));
		// queryMemTotal and queryManMemTotal share the same six statuses and signing filters and
		// differ only in the sex=0 clause, which keeps the two counts comparable for the
		// subtraction.
		member.setWomen(member.getTotal() - member.getMan());
		
		member.setCheckintotal(checkintotal(pkBuilding));
		member.setCheckinman(checkinman(pkBuilding));
		// checkintotal and checkinman share the same status list, which excludes Waitting, so
		// checked-in and waiting figures never overlap. The waiting pair below uses the same
		// subtraction.
		member.setCheckinwomen(member.getCheckintotal() - member.getCheckinman());
		member.setWaittingtotal(waittingtotal(pkBuilding));
		member.setWaittingman(waittingman(pkBuilding));
		member.setWaittingwomen(member.getWaittingtotal() - member.getWaittingman());
		member.setAccompany(queryAccompanyTotal(pkBuilding));
		member.setShack(queryShackApplyTotal(pkBuilding));
		
		// The monthly figures span from the month start to the start of the next month, because
		// each query raises its end bound with DateUtils.ceiling. This includes days after today.
		// The two member counts include Waitting and exclude NotLive, unlike the totals above.
		member.setHousesMonth(queryNewMemHouseholds(onemonthbefore, currDateTime, pkBuilding));
		member.setTotalMonth(queryNewMemTotal(onemonthbefore,currDateTime,pkBuilding));
		member.setManMonth(queryNewManMemTotal(onemonthbefore,currDateTime,pkBuilding));
		member.setWomenMonth(member.getTotalMonth() - member.getManMonth());
		
		// These six figures are independent counts. goOut, inNursingHome and inHospital each match
		// a single member status, so a member in NursingAndBehospitalized falls into none of them.
		member.setGoOut(goOut(pkBuilding));
		member.setInNursingHome(inNursingHome(pkBuilding));
		member.setInHospital(inHospital(pkBuilding));
		member.setPassAway(passAway(pkBuilding));
		member.setAdvancedAge(advancedAge(pkBuilding));
		member.setLivingAlone(livingAlone(pkBuilding));
		return member;
	}
	//独居 
	private int livingAlone(Long pkBuilding) {
		// Counts occupied room numbers that hold exactly one member. The inner query groups
		// qualifying members by building and room number. It only takes members under Normal
		// signings with houseingNotIn false whose signing has no Normal accompanying person. The
		// outer query keeps groups of size 1 and applies the building filter. Waitting members
		// count here. Two signings on one room number with one member each form a single group of
		// 2, so that room is not counted.
		String livingAlonesql=" select  COUNT(1)  from  "+
		 " (select r.number as '房间号', count(m.pkmember)  cou,r.pkBuilding pkBuilding  from sale_membersigning s left join cm_room r on s.pkroom=r.pkroom  "+
		 " left join mem_member m on m.pkmembersigning=s.pkmembersigning  where m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting') "+
		 " and s.status='Normal' and s.houseingNotIn = FALSE and s.pkMemberSigning not in (select pkMemberSigning from mem_accompanyperson where status='"+AccompanyPerson.Status.Normal+"') "+
		 "  group by r.pkBuilding, r.number) msel where  msel.cou =1 and msel.pkBuilding in (:pkBuilding) ";
		Object  livingAlonesqlResult = getSession().createSQLQuery(livingAlonesql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		// The native COUNT comes back as a BigInteger, hence the cast. intValue keeps only the low
		// 32 bits, which would matter only past Integer.MAX_VALUE rows.
		return ((BigInteger)livingAlonesqlResult).intValue();
	}
		
	// 85岁以上老人
	private int advancedAge(Long pkBuilding) {
		// Age is taken in whole years, so a member counts from the 85th birthday on.
		String advancedAgesql="select count(*) from  mem_member mem , sale_membersigning ms, cm_room r, bd_personalinfo p where "+
 				" mem.pkPersonalInfo =p.pkPersonalInfo and ms.pkMemberSigning =mem.pkMemberSigning and r.pkRoom = ms.pkRoom "+
 				 " and timestampdiff(year, p.birthday, curdate()) >= 85 and  ms.status='"+MemberSigning.Status.Normal+"' "+
 				 " and ms.houseingNotIn = FALSE	and mem.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting') "+
 				 " and r.pkBuilding in (:pkBuilding) ";
		// Includes Waitting members, unlike checkintotal. The building filter reaches members
		// through the room of their signing, so members whose signing has no matching room are not
		// counted.
		Object advancedAgeResult = getSession().
				createSQLQuery(advancedAgesql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) advancedAgeResult).intValue();
	}
	//已逝	
	@Override
	public Integer passAway(Long pkBuilding){
		// Counts Died members whose signing is still Normal with houseingNotIn false and whose
		// room is in the buildings. Nested IN subqueries are used instead of joins, so each member
		// row is counted once.
		String passAwaySql =" select count(*) from mem_member where status = 'Died' and pkMemberSigning in "+
							" 						(select pkMemberSigning from sale_membersigning ms "+
							" 							where ms.status='Normal' and ms.houseingNotIn = FALSE "+
							" 									and ms.pkRoom in (select pkRoom from cm_room r  where r.pkBuilding in (:pkBuilding)))";
		
		Object passAwayResult = getSession().createSQLQuery(passAwaySql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) passAwayResult).intValue();
	}
	//住院
	@Override
	public Integer inHospital(Long pkBuilding) {
		// Counts only members whose status is exactly Behospitalized, under a Normal signing with
		// houseingNotIn false. The enum name() values are spliced into the SQL as quoted literals,
		// so renaming those constants changes the query text.
		String inHospitalSql =" select  count(*) from mem_member m,sale_membersigning ms,cm_room r where m.pkMemberSigning =ms.pkMemberSigning and ms.pkRoom = r.pkRoom "+ 
                            " and r.pkBuilding in (:pkBuilding) and ms.status='"+MemberSigning.Status.Normal.name()+"' "+
                            " and ms.houseingNotIn = FALSE and m.status = '"+Member.Status.Behospitalized.name()+"'";
		Object inHospitalResult = getSession().
				createSQLQuery(inHospitalSql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) inHospitalResult).intValue();
	}
	//外出总数
	@Override
	public Integer goOut(Long pkBuilding){
		// Same joins and signing filters as inHospital, matching the Out status only.
		String goOutSql ="select  count(*) from mem_member m,sale_membersigning ms,cm_room r where m.pkMemberSigning =ms.pkMemberSigning and ms.pkRoom = r.pkRoom "+ 
                        " and r.pkBuilding in (:pkBuilding) and ms.status='"+MemberSigning.Status.Normal.name()+"' "+
                        " and ms.houseingNotIn = FALSE and m.status = '"+Member.Status.Out.name()+"'";
		
		Object goOutResult = getSession().createSQLQuery(goOutSql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) goOutResult).intValue();
	}
	//护理中
	@Override
	public Integer inNursingHome(Long pkBuilding) {
		// Matches Nursing only. NursingAndBehospitalized is a separate status and is not counted
		// here.
		String inNursingHomeSql ="select  count(*) from mem_member m,sale_membersigning ms,cm_room r where m.pkMemberSigning =ms.pkMemberSigning and ms.pkRoom = r.pkRoom "+ 
                        " and r.pkBuilding in (:pkBuilding) and ms.status='"+MemberSigning.Status.Normal.name()+"' "+
                        " and ms.houseingNotIn = FALSE and m.status = '"+Member.Status.Nursing.name()+"'";
		Object inNursingHomeResult = getSession().
				createSQLQuery(inNursingHomeSql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) inNursingHomeResult).intValue();
	}
	//MemberSigning.status=Normal的等待男性成员
	@Override
	public Integer waittingman(Long pkBuilding){
		// Counts waiting men (sex=0) under Normal signings with houseingNotIn false.
		// getMemberCountDatas subtracts this from waittingtotal to get waiting women.
		String waittingmansql = " select count(*) from mem_member mem ,sale_membersigning ms ,cm_room r,bd_personalinfo p "+
								" where mem.pkPersonalInfo = p.pkPersonalInfo  and mem.pkMemberSigning=ms.pkMemberSigning  "+
								" and p.sex=0  and ms.pkRoom = r.pkRoom and ms.status='"+MemberSigning.Status.Normal+"' "+
								" and ms.houseingNotIn = FALSE  and mem.status='"+Member.Status.Waitting+"' and r.pkBuilding in (:pkBuilding) ";
		
		Object waittingmanResult = getSession().createSQLQuery(waittingmansql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) waittingmanResult).intValue();
	}
	//MemberSigning.status=Normal的等待成员
	@Override
	public Integer waittingtotal(Long pkBuilding){
		// Same filters as waittingman without the personal-info join. A member with no matching
		// bd_personalinfo row therefore counts here but not in waittingman, and ends up in the
		// derived women figure.
		String waittingtotalsql = " select count(*) from mem_member mem ,sale_membersigning ms ,cm_room r "+
									" where   mem.pkMemberSigning=ms.pkMemberSigning "+
									"  and ms.pkRoom = r.pkRoom and ms.status='"+MemberSigning.Status.Normal+"' "+
									"  and ms.houseingNotIn = FALSE  and mem.status='"+Member.Status.Waitting+"' and r.pkBuilding in (:pkBuilding) ";
		
		Object waittingtotalResult = getSession().createSQLQuery(waittingtotalsql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) waittingtotalResult).intValue();
	}
	
	//MemberSigning.status=Normal的入住男性
	@Override
	public Integer checkinman(Long pkBuilding){
		// Counts checked-in men: sex=0, a Normal signing with houseingNotIn false, and one of six
		// resident statuses that exclude Waitting. It must keep the same status list as
		// checkintotal so the derived women count stays consistent.
		String checkinmansql = " select count(1) from mem_member mem ,sale_membersigning ms ,cm_room r,bd_personalinfo p "+
								" where mem.pkPersonalInfo = p.pkPersonalInfo  and mem.pkMemberSigning=ms.pkMemberSigning  "+
								" and ms.pkRoom = r.pkRoom and p.sex=0  and ms.status='"+MemberSigning.Status.Normal+"' "+
								" and ms.houseingNotIn = FALSE 	AND mem.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "+
								" and r.pkBuilding in (:pkBuilding) ";

		Object checkinmanResult = getSession().createSQLQuery(checkinmansql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) checkinmanResult).intValue();
	}
	//MemberSigning.status=Normal的入住总人
	@Override
	public Integer checkintotal(Long pkBuilding){
		// Counts checked-in members across the six resident statuses, Waitting excluded, under
		// Normal signings with houseingNotIn false in the buildings.
		String checkintotalsql = " select count(1) from mem_member mem ,sale_membersigning ms ,cm_room r  "+
								" where   mem.pkMemberSigning = ms.pkMemberSigning "+
								"		AND mem.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "+
								" and ms.pkRoom = r.pkRoom  and ms.status='"+MemberSigning.Status.Normal+"' and ms.houseingNotIn = FALSE  and r.pkBuilding in (:pkBuilding) ";
		
		Object checkintotalResult = getSession().createSQLQuery(checkintotalsql).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger) checkintotalResult).intValue();
	}
	
	/**
	 * Entry point of the report, where currentDate is epoch milliseconds. Both derived dates are
	 * truncated by DateUtils in the JVM default time zone. The room section is built first and the
	 * member section second; neither depends on the other.
	 */
	@Override
	public CheckInStatus queryCheckInStatus(Long pkBuilding,Long currentDate) {
		
		// Start of the month. For example, a time in the afternoon of the 17th truncates to
		// midnight on the 1st of that month.
		Date month = DateUtils.truncate(new Date(currentDate),Calendar.MONTH);
		// Start of the current day: midnight on the 17th in the same example. The checkout, repair
		// and new-member queries use this as their day reference.
		Date currentTime = DateUtils.truncate(new Date(currentDate),Calendar.DATE);
		CheckInStatus status = new CheckInStatus();
		CheckInStatus.CheckInRoom room = this.getRoomCountDatas(month,currentTime,pkBuilding);
		status.setRoom(room);
		CheckInStatus.CheckInMember member = this.getMemberCountDatas(month,currentTime,pkBuilding);
		status.setMember(member);
		
		return status;
	}

	/**
	 * Counts rooms of one use type per status and merges the counts into the zero-seeded status
	 * table. Each result row is [count, status]. Rows with a null status, or a status that is not
	 * one of the seven seeded keys, are skipped, so unknown statuses never reach the caller.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private Hashtable<String, Integer> queryRoomTotalByStatus(String useType,Long pkBuilding) {
		StringBuffer sql = null;
		ArrayList<Object[]> queryDatas = null;
		
		sql = new StringBuffer("select count(pkroom), status  from cm_room  where ");
		sql.append("  pkBuilding in :pkBuilding ");
		sql.append("  and useType= :useType ");
		sql.append("  group by status ");
		queryDatas = (ArrayList<Object[]>)getSession().createSQLQuery(sql.toString()).
				setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).setParameter("useType", useType).list();
		
		Hashtable<String, Integer> roomTotalHash = this.getRoomStatusHash();
		
		// Guards only against a null list. An empty result leaves every seeded count at zero.
		if (queryDatas == null) {
			return roomTotalHash;
		}
		
		for (Object[] temp : queryDatas) {
			if (temp == null || temp.length <= 0) {
				continue;
			}
			if (temp[1] == null) {
				continue;
			}
			// containsKey compares the raw column value, so a row is merged only when its status
			// text equals a seeded key exactly. The put stores the trimmed text with the count
			// parsed from its string form, or 0 for a null count.
			if (roomTotalHash.containsKey(temp[1])) {
				roomTotalHash.remove(temp[1]);
				roomTotalHash.put(temp[1].toString().trim(), temp[0] == null ? new Integer(0) : new Integer(temp[0].toString()));
			}
		}
		
		return roomTotalHash;
	}
	
	/**
	 * Counts every room in the buildings per use type, with no status filter, and merges the
	 * counts into the eight seeded keys. Rows with a null or unseeded use type are skipped, and
	 * missing use types stay at zero.
	 */
	@SuppressWarnings("unchecked")
	private Hashtable<String, Integer> queryRoomTotalByUseType(Long pkBuilding) {
		StringBuffer sql = null;
		ArrayList<Object[]> queryDatas = null;
		
		sql = new StringBuffer("select count(pkroom), usetype  from cm_room  where ");
		sql.append("  pkBuilding in :pkBuilding ");
		sql.append("  group by usetype ");
		queryDatas = (ArrayList<Object[]>)getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).list();
	
		Hashtable<String, Integer> roomTotalHash = this.getRoomUseTypeHash();
		
		if (queryDatas == null) {
			return roomTotalHash;
		}
		
		for (Object[] temp : queryDatas) {
			if (temp == null || temp.length <= 0) {
				continue;
			}
			if (temp[1] == null) {
				continue;
			}
			// Same exact-match merge as in queryRoomTotalByStatus. The count is parsed through its
			// string form, so any numeric type returned by the driver converts.
			if (roomTotalHash.containsKey(temp[1])) {
				roomTotalHash.remove(temp[1]);
				roomTotalHash.put(temp[1].toString().trim(), 
						(temp[0] == null ? 0 : new Integer(temp[0].toString())));
			}
		}
		
		return roomTotalHash;
	}

	/**
	 * A single count of Apartment rooms in the buildings, returned as a Long. It is the same
	 * number getRoomCountDatas reads from the use-type table.
	 */
	@SuppressWarnings("unused")
	private Long queryApartmentRoomTotal(Long pkBuilding) {
		StringBuffer sql = null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(pkroom) from cm_room  where ");
		sql.append("  pkBuilding in :pkBuilding ");
		sql.append("  and useType='Apartment'  ");
		
		queryDatas = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding",getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger)queryDatas).longValue();
	}

	/**
	 * A single count of Apartment rooms in InUse status, returned as a Long. It matches the InUse
	 * entry that queryRoomTotalByStatus produces for the Apartment use type.
	 */
	@SuppressWarnings("unused")
	private Long queryInUseRoomTotal(Long pkBuilding) {
		StringBuffer sql = null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(pkroom) from cm_room  where ");
		sql.append("  pkBuilding in :pkBuilding ");
		sql.append("  and useType='Apartment'  and status='InUse' ");
		
		queryDatas = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding",getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger)queryDatas).longValue();
	}

	/**
	 * Counts households as Apartment rooms in InUse or Waitting status. Each room counts once,
	 * however many members or signings it holds. The join to cm_building only carries the building
	 * filter.
	 */
	@SuppressWarnings("unused")
	private int queryMemHouseholds(Long pkBuilding) {
		StringBuffer sql = null;
		Object queryDatas = null;
		
		sql = new StringBuffer(" ");
		sql.append(" select count(1) FROM  ");
		sql.append(" 	cm_room r, ");
		sql.append(" 	cm_building b ");
		sql.append(" WHERE 1=1 ");
		sql.append(" AND r.useType = 'Apartment'  ");
		sql.append(" AND r.status in ('"+Room.Status.InUse+"','"+Room.Status.Waitting+"') ");
		sql.append(" AND r.pkBuilding = b.pkBuilding ");
		sql.append(" and b.pkBuilding in (:pkBuilding) ");
		
		queryDatas = getSession().createSQLQuery(sql.toString()).
				setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		return ((BigInteger)queryDatas).intValue();
	}
	
	/**
	 * Counts members in six resident statuses, Waitting excluded, whose signing is Normal with
	 * houseingNotIn false and whose room is in the buildings. Nested IN subqueries keep each
	 * member row counted once.
	 */
	@SuppressWarnings("unused")
	private int queryMemTotal(Long pkBuilding) {
		 StringBuffer sql = null;
		 Object queryDatas = null;
		 
		 sql = new StringBuffer("select count(1) from mem_member where status  in  "
		 		+ "('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')" +
		 		" and pkMemberSigning in ( ");
		 sql.append(" select pkMemberSigning from sale_membersigning ms where ms.status='Normal' and ms.houseingNotIn = FALSE and ms.pkRoom in (  ");
		 sql.append(" select pkRoom from cm_room where pkBuilding in (:pkBuilding) ) ) ");
		 queryDatas = getSession().createSQLQuery(sql.toString()).
				 setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		 return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Uses the same filters as queryMemTotal plus sex=0 through a personal-info subquery. Members
	 * with no personal-info row drop out here but stay in the total.
	 */
	@SuppressWarnings("unused")
	private int queryManMemTotal(Long pkBuilding) {
		 StringBuffer sql = null;
		 Object queryDatas = null;
		 
		 sql = new StringBuffer("select count(pkmember) from mem_member where 1=1 "
		 		+ "and status  in  ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')");
		 sql.append(" and pkMemberSigning in  ");
		 sql.append(" (select tms.pkMemberSigning  from sale_membersigning tms where tms.status='Normal' and tms.houseingNotIn = FALSE ");
		 sql.append(" and  tms.pkroom in  ");
		 sql.append(" (select tr.pkRoom from cm_room tr where tr.pkBuilding in (:pkBuilding) ) )");
		 sql.append(" and pkPersonalInfo in (select tpi.pkPersonalInfo from bd_personalinfo tpi where tpi.sex =0 ) ");
		 
		 queryDatas = getSession().createSQLQuery(sql.toString())
				 .setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		 return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts Normal accompanying persons attached to Normal signings with houseingNotIn false in
	 * the buildings. Member status is not checked.
	 */
	@SuppressWarnings("unused")
	private int queryAccompanyTotal(Long pkBuilding) {
		 StringBuffer sql = null;
		 Object queryDatas = null;
		 
		 sql = new StringBuffer("select count(pkAccompanyPerson) from mem_accompanyperson 	where 1=1 ");
		 sql.append("and status='Normal' and pkMemberSigning in ");
		 sql.append("     (select tms.pkMemberSigning from sale_membersigning tms where tms.status ='Normal' and tms.houseingNotIn = FALSE and tms.pkRoom in ");
		 sql.append("        (select tr.pkRoom from cm_room tr where tr.pkBuilding in (:pkBuilding) ) )");
		 
		 queryDatas = getSession().createSQLQuery(sql.toString()).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		 return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts shack applications with flowStatus Approval whose status is set and not Finish, for
	 * members under a Normal signing with houseingNotIn false in the buildings. Member status is
	 * not checked, so applications of members in any status count.
	 */
	@SuppressWarnings("unused")
	private int queryShackApplyTotal(Long pkBuilding) {
		 StringBuffer sql = null;
		 Object queryDatas = null;
		 
		 sql = new StringBuffer("select count(pkShackApply) from life_shackapply 	where 1=1 ");
		 sql.append(" and flowStatus='Approval' and status is not null and status not in ('Finish')  ");
		 sql.append(" and pkMember in ");
		 sql.append("     (select tm.pkMember from mem_member tm where tm.pkMemberSigning in ");
		 sql.append("         (select tms.pkMemberSigning from sale_membersigning tms ");
		 sql.append("             where tms.status ='Normal' and tms.houseingNotIn = FALSE and tms.pkRoom in ");
		 sql.append("                 (select tr.pkRoom from cm_room tr where tr.pkBuilding  in (:pkBuilding) )))");
		 queryDatas = getSession().createSQLQuery(sql.toString()).setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding)).uniqueResult();
		 return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts distinct rooms in the buildings that received a Normal signing with houseingNotIn
	 * false and a check-in date inside the month. A room with two such signings counts once,
	 * because it is matched through IN.
	 */
	@SuppressWarnings("unused")
	private int queryNewMemHouseholds(Date onemonthbefore, Date currDateTime, Long pkBuilding) {
		// ceiling moves the day start to the first instant of the next month. Midnight on the 17th
		// becomes midnight on the 1st of the following month, so the half-open range covers the
		// whole current month.
		currDateTime = DateUtils.ceiling(currDateTime,Calendar.MONTH);
		StringBuffer sql =null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(pkRoom) from cm_room where 1=1 ");
		sql.append(" and  pkBuilding in (:pkBuilding) ");
		sql.append(" and  pkRoom in (select distinct ms.pkRoom from sale_membersigning ms ");
		sql.append("                  where ms.status in ('Normal') and ms.houseingNotIn = FALSE");
		sql.append("                    and ms.checkInDate >=:beginDate");
		sql.append("                    and ms.checkInDate <:endDate)");
		queryDatas = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding))
				.setParameter("beginDate", onemonthbefore)
				.setParameter("endDate",currDateTime).uniqueResult();
		return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts members whose Normal signing with houseingNotIn false checked in during the month, in
	 * the buildings. The status list includes Waitting and omits NotLive. The four-table join
	 * yields one row per member, since each member has one signing key.
	 */
	@SuppressWarnings("unused")
	private int queryNewMemTotal(Date onemonthbefore, Date currDateTime, Long pkBuilding) {
		// Same next-month ceiling as in queryNewMemHouseholds, giving the range from the month
		// start up to, but not including, the next month start.
		currDateTime = DateUtils.ceiling(currDateTime,Calendar.MONTH);
		StringBuffer sql = null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(1) from ");
		sql.append("  mem_member mm, ");
		sql.append("  sale_membersigning sm, ");
		sql.append("  cm_room cr, ");
		sql.append("  cm_building cb ");
		sql.append("  where mm.pkMemberSigning=sm.pkMemberSigning and sm.pkRoom=cr.pkRoom and cr.pkBuilding=cb.pkBuilding ");
		sql.append("      and sm.checkInDate >=:beginDate ");
		sql.append("      and sm.checkInDate <:endDate ");
		sql.append("      and mm.status in('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized','Waitting') ");
		sql.append("      and sm.status='Normal' and sm.houseingNotIn = FALSE");
		sql.append("      and cb.pkBuilding in (:pkBuilding)");
		
		queryDatas = getSession().createSQLQuery(sql.toString()).
				setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding))
				.setParameter("beginDate", onemonthbefore)
				.setParameter("endDate",currDateTime).uniqueResult();
		return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Same month range and signing filters as queryNewMemTotal, restricted to sex=0 through a
	 * personal-info subquery. getMemberCountDatas subtracts this from queryNewMemTotal to get the
	 * month's new women.
	 */
	@SuppressWarnings("unused")
	private int queryNewManMemTotal(Date beginDate, Date endDate, Long pkBuilding) {
		// Raises endDate to the start of the next month, as in the other monthly queries.
		endDate = DateUtils.ceiling(endDate,Calendar.MONTH);
		StringBuffer sql = null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(pkmember) from mem_member where 1=1 ");
		sql.append("  and pkPersonalInfo in ");
		sql.append("      (select tpi.pkPersonalInfo from bd_personalinfo tpi where tpi.sex=0 ) ");
		sql.append("  and status in ('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized','Waitting') ");
		sql.append("  and pkMemberSigning in ");
		sql.append("      (select tms.pkMemberSigning from sale_membersigning tms ");
		sql.append("          where tms.checkInDate >=:beginDate "); 
		sql.append("             and tms.checkInDate <:endDate ");
		sql.append("             and tms.status='Normal' and tms.houseingNotIn = FALSE ");
		sql.append("             and tms.pkroom in ");
		sql.append("                 (select tr.pkRoom from cm_room tr where tr.pkBuilding in (:pkBuilding ) ) )");		
		
		queryDatas = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding))
				.setParameter("beginDate", beginDate)
				.setParameter("endDate",endDate).uniqueResult();
		
		return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts significant repairs (IfSignificant=1) whose RepairClaiming detail was created on the
	 * day, for places in the buildings. The count runs over joined rows, so a repair with two such
	 * details on that day counts twice.
	 */
	@SuppressWarnings("unused")
	private int querySignificantRepairingRoom(Date currDateTime,Long pkBuilding) {
		StringBuffer sql =null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(r.pkRepair) from prop_repair r , cm_place p ,");
		sql.append(" prop_repair_detail d  where 1=1  and r.pkRepair = d.pkRepair  and r.pkPlace = p.pkPlace ");
		sql.append(" and  d.operateType = '" + RepairDetail.OperateType.RepairClaiming + "'  ");	
		sql.append("  and r.IfSignificant=1  ");
		// Claims made on the day that starts at currDateTime (midnight).
		sql.append("  and d.createDate >= :currDate and d.createDate < :nextDate");
		sql.append("  and p.pkBuilding in (:pkBuilding)");
		
		queryDatas = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding))
				.setParameter("currDate", currDateTime)
				.setParameter("nextDate", DateUtils.addDays(currDateTime, 1)).uniqueResult();
		
		return  ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts repairs whose flowStatus is not Finish and whose RepairClaiming detail is old enough,
	 * for places in the buildings. With currDateTime at midnight and overdueDays 3, the bound is
	 * midnight three days earlier, and <= still counts a claim created at exactly that instant. As
	 * in querySignificantRepairingRoom, the count is taken per joined row.
	 */
	@SuppressWarnings("unused")
	private Integer queryOverdueRepairingRoom(int overdueDays,Date currDateTime,Long pkBuilding) {
		StringBuffer sql =null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(r.pkRepair) from prop_repair r , cm_place p ,");
		sql.append(" prop_repair_detail d  where 1=1  and r.pkRepair = d.pkRepair  and r.pkPlace = p.pkPlace ");
		sql.append(" and  d.operateType = '" + RepairDetail.OperateType.RepairClaiming+ "'  ");
		sql.append("  and r.flowStatus != 'Finish'  ");
		// Claimed overdueDays or more days before currDateTime.
		sql.append("  and d.createDate <= :overdueDate");
		sql.append("  and p.pkBuilding in (:pkBuilding)");
		
		queryDatas = getSession().createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding))
				.setParameter("overdueDate", DateUtils.addDays(currDateTime, -overdueDays)).uniqueResult();
		
		return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts InUse Apartment rooms in the buildings that have a place with a repair whose
	 * flowStatus is not Finish. The inner subquery is not building-filtered; the outer pkBuilding
	 * filter limits the rooms. A room counts once however many open repairs its places have.
	 */
	@SuppressWarnings("unused")
	private int queryRepairingRoom(Long pkBuilding) {
		StringBuffer sql =null;
		Object queryDatas = null;
		
		sql = new StringBuffer("select count(pkroom) from cm_room where 1=1  ");
		sql.append("  and pkBuilding in (:pkBuilding) ");
		sql.append("  and useType = :useType ");
		sql.append("  and status = '"+Room.Status.InUse.name()+"' ");
		sql.append("  and pkRoom in   ");
		sql.append("       (select distinct t2.pkroom from prop_repair t1, cm_place t2 ");
		sql.append("        where t1.pkPlace = t2.pkPlace ");
		sql.append("        and t2.pkRoom is not null ");
		sql.append("        and t1.flowStatus !='Finish' ) ");
		
		queryDatas = getSession().
				createSQLQuery(sql.toString())
				.setParameterList("pkBuilding", getUserOwnBuilding(pkBuilding))
				.setParameter("useType", "Apartment").uniqueResult();
		
		return ((BigInteger)queryDatas).intValue();
	}

	/**
	 * Counts confirmed checkout applications per flowStatus for signings whose room is in the
	 * buildings. The result is merged into the three seeded flow-status keys. Both date bounds are
	 * exclusive, so a row created exactly at beginDate or at the end bound is not counted.
	 */
	@SuppressWarnings("unchecked")
	private Hashtable<String, Integer> queryCheckOutRoomTotalByFlowStatus(Date beginDate,Date currDateTime, boolean ifToday,Long pkBuilding) {
		StringBuffer sql =null;
		ArrayList<Object[]> queryDatas = null;
		
		sql = new StringBuffer("  ");
		sql.append("  SELECT ");
		sql.append("  	count(co.pkCheckOutRoomApply), ");
		sql.append("  flowStatus ");
		sql.append("  FROM ");
		sql.append("  	co_checkoutroomapply co, ");
		sql.append("  	sale_membersigning ms, ");
		sql.append("  	cm_building b, ");
		sql.append("  	cm_room r ");
		sql.append("  WHERE 1=1 ");
		sql.append("  AND	co.pkMemberSigning = ms.pkMemberSigning ");
		sql.append("  AND ms.pkRoom = r.pkRoom ");
		sql.append("  AND r.pkBuilding = b.pkBuilding ");
		// Only applications with checkOutConfrim true count. The signing status is not checked, so
		// signings in any status are included.
		sql.append("  AND co.checkOutConfrim = TRUE ");
		sql.append("  AND b.pkBuilding in(:pkBuilding) ");
		sql.append("  AND co.createDate >:beginDate");
		sql.append("  AND co.createDate <:endDate");
		sql.append("  GROUP BY flowStatus ");
		SQLQuery sqlQuery=  getSession().createSQLQuery(sql.toString());
		sqlQuery.setParameterList("pkBuilding",getUserOwnBuilding(pkBuilding));
		// Whichever branch runs, beginDate is bound as the passed Date and endDate as currDateTime
		// formatted as text in yyyy-MM-dd HH:mm:ss, not as a Date value.
		if (ifToday) {
			sqlQuery.setParameter("beginDate", beginDate);
			sqlQuery.setParameter("endDate", DateFormatUtils.format(currDateTime,"yyyy-MM-dd HH:mm:ss"));
		}
		else {
			sqlQuery.setParameter("beginDate", beginDate);
			sqlQuery.setParameter("endDate", DateFormatUtils.format(currDateTime,"yyyy-MM-dd HH:mm:ss"));
		}
		queryDatas = (ArrayList<Object[]>)sqlQuery.list();
		Hashtable<String, Integer> checkOutRoomTotalHashByFlowStatus = this.getCheckOutRoomFlowStatusHash();
		
		if (queryDatas == null) {
			return checkOutRoomTotalHashByFlowStatus;
		}
		
		for (Object[] temp : queryDatas) {
			if (temp == null || temp.length <= 0) {
				continue;
			}
			if (temp[1] == null) {
				continue;
			}
			// Same exact-match merge as the room tables. Rows whose flowStatus is null or unseeded
			// are skipped, and their counts are lost from the sums in getRoomCountDatas.
			if (checkOutRoomTotalHashByFlowStatus.containsKey(temp[1])) {
				checkOutRoomTotalHashByFlowStatus.remove(temp[1]);
				checkOutRoomTotalHashByFlowStatus.put(temp[1].toString().trim(),
						(temp[0] == null ? 0 : new Integer(temp[0].toString())));
			}
		}
		
		return checkOutRoomTotalHashByFlowStatus;
	}
	
	/**
	 * Averages member age per apartment building, with no building or signing filter. Age is the
	 * difference between the first four characters of now() and of the birthday, so it compares
	 * calendar years only and ignores month and day.
	 */
	@Override
	public List<Object[]> memberAverageAge() {
		String sql=
				"  select b.name,  avg(case when p.sex=0 then left(now(),4)-left(p.birthday,4) end) AS '男会员平均年龄',  "+
				" avg(case when p.sex=1 then left(now(),4)-left(p.birthday,4) end) AS '女会员平均年龄',  "+
				 " avg(case when p.sex=1 or  p.sex=0 then left(now(),4)-left(p.birthday,4) end) AS '会员平均年龄'  from mem_member m, bd_personalinfo p, sale_membersigning s, "+      
				 "		cm_room r, cm_building b where m.pkPersonalInfo = p.pkPersonalInfo  "+             
				 "		and m.pkMemberSigning = s.pkMemberSigning and s.pkRoom = r.pkRoom "+              
				 "		and b.useType='Apartment' "+
				 " 		AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "+
				 "		and r.pkBuilding = b.pkBuilding group by b.pkBuilding ,b.name" ;
		// Each row is the building name, then the male, female and overall averages. A CASE
		// without ELSE yields null for other sexes, so AVG skips those rows, and a building with
		// no men gets a null male average.
		List<Object[]> obj=getSession().createSQLQuery(sql).list();
		return obj;
	}
	/**
	 * Counts members per apartment building by marital status. Each row is the building name
	 * followed by five sums in the order Unmarried, Married, Remarry, Divorced, Widowed. Members
	 * with any other value appear in none of the sums, and signing status is not checked.
	 */
	@Override
	public List<Object[]> memberMaritalStatus() {
		String sql="select b.name,	"+
				"	sum(case when p.maritalStatus='Unmarried' then 1 else 0 end) 未婚,	"+
				"	sum(case when p.maritalStatus='Married' then 1 else 0 end) 已婚,	"+
				"	sum(case when p.maritalStatus='Remarry' then 1 else 0 end) 再婚,	"+
				"	sum(case when p.maritalStatus='Divorced' then 1 else 0 end) 离异,	"+
				"	sum(case when p.maritalStatus='Widowed' then 1 else 0 end) 丧偶	"+
				" from mem_member m, bd_personalinfo p, sale_membersigning s,	"+
				"	cm_room r, cm_building b where m.pkPersonalInfo = p.pkPersonalInfo	"+
				"	and m.pkMemberSigning = s.pkMemberSigning and s.pkRoom = r.pkRoom	"+
				"	AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')"+   
                 "   and b.useType='Apartment' "+
				"	and r.pkBuilding = b.pkBuilding group by b.pkBuilding,b.name ";
		List<Object[]> obj=getSession().createSQLQuery(sql).list();
		return obj;
	}
	/**
	 * Counts members per apartment building by party fields. Each row is the building name, then a
	 * triple of all, sex 0 and sex 1 for communistParty='1', then one such triple per otherParty
	 * code in the listed order, for 33 sums. The row ends with COUNT(1) of all matching members.
	 * Members whose sex is neither 0 nor 1 appear only in the triple totals and the final count.
	 */
	@Override
	public List<Object[]> memberParty() {
		String sql= "   select b.name,   "+
				 " sum(case when p.communistParty='1' then 1 else 0 end) AS '共产党会员总数',   "+
				 " sum(case when p.communistParty='1'and p.sex=0 then 1 else 0 end) AS '共产党男会员数',   "+
				 " sum(case when p.communistParty='1'and p.sex=1 then 1 else 0 end) AS '共产党女会员数',   "+
				 " sum(case when  p.otherParty='GMDGMWYH' then 1 else 0 end) AS '中国国民党革命委员会总会员数',   "+
				 " sum(case when  p.otherParty='GMDGMWYH' and  p.sex=0 then 1 else 0 end) AS '中国国民党革命委员会男会员数',   "+
				 " sum(case when  p.otherParty='GMDGMWYH' and  p.sex=1 then 1 else 0 end) AS '中国国民党革命委员会女会员数',   "+
				 " sum(case when  p.otherParty='MZTM' then 1 else 0 end) AS '中国民主同盟总会员数',   "+
				 " sum(case when  p.otherParty='MZTM' and  p.sex=0 then 1 else 0 end) AS '中国民主同盟男会员数',   "+
				 " sum(case when  p.otherParty='MZTM' and  p.sex=1 then 1 else 0 end) AS '中国民主同盟女会员数',   "+
				 " sum(case when  p.otherParty='MZJGH' then 1 else 0 end) AS '中国民主建国会总会员数',   "+
				 " sum(case when  p.otherParty='MZJGH' and  p.sex=0 then 1 else 0 end) AS '中国民主建国会男会员数',   "+
				 " sum(case when  p.otherParty='MZJGH' and  p.sex=1 then 1 else 0 end) AS '中国民主建国会女会员数',   "+
				 " sum(case when  p.otherParty='MZCJH' then 1 else 0 end) AS '中国民主促进会总会员数',   "+
				 " sum(case when  p.otherParty='MZCJH' and  p.sex=0 then 1 else 0 end) AS '中国民主促进会男会员数',   "+
				 " sum(case when  p.otherParty='MZCJH' and  p.sex=1 then 1 else 0 end) AS '中国民主促进会女会员数',   "+
				 " sum(case when  p.otherParty='NGMZD' then 1 else 0 end) AS '中国农工民主党总会员数',   "+
				 " sum(case when  p.otherParty='NGMZD' and  p.sex=0 then 1 else 0 end) AS '中国农工民主党男会员数',   "+
				 " sum(case when  p.otherParty='NGMZD' and  p.sex=1 then 1 else 0 end) AS '中国农工民主党女会员数',   "+
				 " sum(case when  p.otherParty='ZGD' then 1 else 0 end) AS '中国致公党总会员数',   "+
				 " sum(case when  p.otherParty='ZGD' and  p.sex=0 then 1 else 0 end) AS '中国致公党男会员数',   "+
				 " sum(case when  p.otherParty='ZGD' and  p.sex=1 then 1 else 0 end) AS '中国致公党女会员数',   "+
				 " sum(case when  p.otherParty='JSXS' then 1 else 0 end) AS '九三学社总会员数',   "+
				 " sum(case when  p.otherParty='JSXS' and  p.sex=0 then 1 else 0 end) AS '九三学社男会员数',   "+
				 " sum(case when  p.otherParty='JSXS' and  p.sex=1 then 1 else 0 end) AS '九三学社女会员数',   "+
				 " sum(case when  p.otherParty='TWMZZZTM' then 1 else 0 end) AS '台湾民主自治同盟',   "+
				 " sum(case when  p.otherParty='TWMZZZTM' and  p.sex=0 then 1 else 0 end) AS '台湾民主自治同盟男会员数',   "+
				 " sum(case when  p.otherParty='TWMZZZTM' and  p.sex=1 then 1 else 0 end) AS '台湾民主自治同盟女会员数',   "+
				 " sum(case when  p.otherParty='OTHER' then 1 else 0 end) AS '其他总会员数' ,    "+
				 " sum(case when  p.otherParty='OTHER' and  p.sex=0 then 1 else 0 end) AS '其他男会员数',    "+
				 " sum(case when  p.otherParty='OTHER' and  p.sex=1 then 1 else 0 end) AS '其他女会员数',    "+
				 " sum(case when  p.otherParty = 'QZ' then 1 else 0 end) AS '无党派会员总数',   "+
				 " sum(case when  p.otherParty = 'QZ'  and p.sex=0 then 1 else 0 end) AS '无党派男会员数',   "+
				 " sum(case when  p.otherParty = 'QZ'  and p.sex=1 then 1 else 0 end) AS '无党派女会员数',   "+
				 " COUNT(1)   from mem_member m, bd_personalinfo p, sale_membersigning s, "+       
				 "        cm_room r, cm_building b                where m.pkPersonalInfo = p.pkPersonalInfo "+ 
				 "	                and m.pkMemberSigning = s.pkMemberSigning                    and s.pkRoom = r.pkRoom	"+
				 "		AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "+
				 "                   and r.pkBuilding = b.pkBuilding "+
 				 "                   and b.useType='Apartment'  "+
				 "                              group by b.pkBuilding ,b.name";
		List<Object[]> obj=getSession().createSQLQuery(sql).list();
		return obj;
	}

	/**
	 * For one membership card type, counts per apartment building the Normal signings with
	 * houseingNotIn false under a Normal contract. Each row is the building name, then counts for
	 * the contract checkInType values NotIn, CheckIn and HouseingNotIn, then COUNT(*) over all
	 * rows, which also covers any other type. pkCard is spliced into a quoted literal, so a null
	 * argument becomes the text null and matches no key.
	 */
	@Override
	public List<Object[]> membershipCheckIn(Long pkCard) {
		
		String sql=
				"	select b.name, 	"+
				" sum(case when   str.checkInType='NotIn' then 1 else 0 end) AS '买卡不选房', 	"+
				"	sum(case when   str.checkInType='CheckIn' then 1 else 0 end) AS '入住', 	"+
				"	sum(case when   str.checkInType='HouseingNotIn' then 1 else 0 end) AS '选房不入住',"+
			    " COUNT(*) 	"+
				"	from 	"+
				"				 "+ 					
				"				sale_membersigning s, 	"+
				"		sale_membershipcontract str,	"+
				"		sale_membershipcardtype type,	"+
			    "	    sale_membershipcard card,	"+
			    "	    cm_room r, cm_building b  where 	"+
				"				  "+ 		     	
				"				 s.pkMembershipContract = str.pkMembershipContract  "+ 
				"				and card.pkMemberShipCard=s.pkMemberShipCard 	"+
				"				and type.pkMemberShipCardType='"+pkCard+"'"+
				"		      and type.pkMemberShipCardType=card.pkMemberShipCardType  "+
				"				and str.status = 'Normal'  AND s.`status`='Normal'       "+
				"			    and s.houseingNotIn = FALSE 	"+
				"				and s.pkRoom = r.pkRoom 	"+
				"				and b.useType='Apartment' "+
				"				and r.pkBuilding = b.pkBuilding group by b.pkBuilding,b.name ";
		List<Object[]> obj=getSession().createSQLQuery(sql).list();
		return obj;
	}
	

}
