/*
 * Builds the room-status view and the list of signed rooms. queryRoomStatus first makes one
 * RoomStatus per room returned by the inherited query(cond), keyed by room key. It then runs a
 * single native SQL query over contracts, members, personal info and several status tables,
 * limited to those keys, and hangs each result row as a MemberStatus under its room.
 * queryByMembersigning lists rooms that have a Normal contract not flagged houseingNotIn,
 * optionally within one building. Both methods fill fresh objects by hand from native rows.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.basedoc.model.Sex;
import com.evvirio.elcms.community.dao.IRoomDao;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.view.RoomStatus;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;
import com.evvirio.elcms.health.model.PatientRegistration;
import com.evvirio.elcms.life.model.GoOutRecord;
import com.evvirio.elcms.life.model.ShackApply;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.property.model.Repair;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class RoomDaoHibernate extends GenericDaoHibernate<Room, Long> implements IRoomDao {

	/**
	 * Passes Room.class so the generic base knows which entity the inherited operations act on.
	 */
	public RoomDaoHibernate() {
		super(Room.class);
	}

	@Override
	public List<RoomStatus> queryRoomStatus(Room cond) {
		// Keyed by pkRoom so each SQL row can find its room directly; because this is a HashMap,
		// the returned list does not keep the order of query(cond).
		Map<Long, RoomStatus> statusMap = new HashMap<Long, RoomStatus>();
		// 先保証所有房间列表
		for (Room room : query(cond)) {
			// Only a view copy of the room's level, number, key, status and use type is carried
			// into the result.
			RoomStatus status = new RoomStatus();
			RoomStatus.RoomView rv = new RoomStatus.RoomView();
			status.setRoom(rv);
			rv.setLevel(room.getLevel());
			rv.setNumber(room.getNumber());
			rv.setPkRoom(room.getPkRoom());
			rv.setStatus(room.getStatus());
			rv.setUseType(room.getUseType());
			statusMap.put(room.getPkRoom(), status);
		}
		// Returning early means the SQL never runs with an empty pkRooms list; a condition
		// matching no rooms yields an empty list.
		if (statusMap.isEmpty())
			return Collections.emptyList();
		// 查询所有有会员关联的房间
		@SuppressWarnings("unchecked")
		String sql = 
			"select ms.pkRoom, m.pkMember, m.iorder, p.name, p.sex, p.birthday,  " +
					"	mcs.concern concern, 	h.cou," +
					"		g.status goOut, repare.pkRoom repairRoom," +
					"		shackapply.pkMember shackapply, ch.pkMember nursingHome, " +
					"		pats.pkMember hospital,  		m.status," +
					"		acc.pkAccompanyPerson pkAccompanyPerson  from sale_membersigning ms " +
					"					 left join (" +
					"                           select distinct p.pkRoom from prop_repair r, cm_place p " +
					"                            where r.pkPlace = p.pkPlace  " +
					"                              and r.flowStatus <> '"+Repair.FlowStatus.Finish.name()+"'" +
					"                            ) repare on ms.pkRoom = repare.pkRoom" +
					"					left join mem_accompanyperson acc on acc.pkMemberSigning=ms.pkMemberSigning and  acc.status='Normal' ," +
					"					 	 " +
					"		mem_member m left join ( select count(m.pkmember) cou,m.pkmember pkMember from sale_membersigning s left join cm_room r " +
					" on s.pkroom=r.pkroom left join mem_member m on m.pkmembersigning=s.pkmembersigning where  " +
					" m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting') " +
					" and s.status='Normal' and s.houseingNotIn = false GROUP BY r.pkRoom ) h" +
					"					 on m.pkMember = h.pkMember                   " +
					" left join life_memberconcernset mcs on mcs.pkMember = m.pkMember and mcs.concern = true " +
					"     and m.status in ('"
							+ Member.Status.Normal.name()
							+ "','"
							+ Member.Status.Behospitalized.name()
							+ "','"
							+ Member.Status.Out.name()
							+ "','"
							+ Member.Status.Nursing.name()
							+ "','"
							+ Member.Status.NursingAndBehospitalized.name()
							+ "' )               "
							+ " 	 left join life_gooutrecord g on m.pkMember = g.pkMember and g.status = '"
							+ GoOutRecord.Status.Out.name()
							+ "' "
							+
							
							" 	 left join ( 			" +
							"			select distinct sh.pkMember from life_shackapply sh" +
							"					 where :now > sh.date " +
							"						 and :now < sh.endDate " +
							"						 and sh.flowStatus = '"
							+ ShackApply.FlowStatus.Approval.name()
							+ "' "
							+ "						 and sh.status <> '"
							+ ShackApply.Status.Finish.name()
							+ "' "
							+
							"		) shackapply on shackapply.pkMember = m.pkMember" +
							"					 left join health_checkinnursinghomeregistered ch on m.pkMember = ch.pkMember and ch.checkOutDate is null and flowStatus = '"
							+ CheckInNursingHomeRegistered.FlowStatus.Confirm.name()
							+ "' "
							+
							"					 left join ( " +
							"			select pat.pkMember from health_patientregistration pat where pat.status = '"
							+ PatientRegistration.Status.BeInHospital.name()
							+ "' "
							+
							"			)pats on pats.pkMember = m.pkMember," +
							"      bd_personalinfo p " +
							
							"  where ms.pkMemberSigning = m.pkMemberSigning " +
							"		and m.pkPersonalInfo = p.pkPersonalInfo " +
							"      and p.died = false "+
							"      and ms.houseingNotIn = false "+
							"      and ms.status = :msStatus "+
							" 		and ms.pkRoom in :pkRooms  " +
							"  		and  m.status not in ("+
							"'"+Member.Status.Checkout+"' "+
							")"+
							"		order by m.iorder ";

		// now is the current time, so a shack application counts only while that moment lies
		// strictly between its date and endDate. Result columns by index: 0 room key, 1 member
		// key, 3 name, 4 sex ordinal, 5 birthday, 6 concern, 7 count, 9 repair room, 10 shack
		// application, 13 member status, 14 accompany person key.
		List<Object[]> list = getSession().createSQLQuery(sql)
				.setParameter("now", new Date())
				.setParameter("msStatus", MemberSigning.Status.Normal.name())
				.setParameterList("pkRooms", statusMap.keySet()).list();

		for (Object[] objects : list) {
			RoomStatus.MemberStatus ms = new RoomStatus.MemberStatus();
			// Key and count columns are cast to BigInteger, the type this code expects from the
			// driver for them.
			ms.setPkMember(((BigInteger) objects[1]).longValue());
			ms.setName((String) objects[3]);
			// Sex is stored as its ordinal, so a stored 1 maps to Sex.values()[1]; a null column
			// leaves sex null.
			ms.setSex(objects[4] == null ? null : Sex.values()[(Integer) objects[4]]);
			ms.setBirthday((Date) objects[5]);
			ms.setConcern(objects[6] == null ? false : (Boolean) objects[6]);
			// Living alone is true only when the count joined for this member is exactly 1; no
			// joined count means false.
			ms.setLivingAlone(objects[7] != null ? ((BigInteger) objects[7]).intValue() == 1 : false);
			// The member status column sets the flags: Out sets goOut, Nursing sets nursingHome
			// and Behospitalized sets hospital; each status value sets at most one flag.
			if (objects[13].equals(Member.Status.Out.name())) {
				ms.setGoOut(true);
			}
			// The repair subquery joins on the contract's room, so an unfinished repair on a room
			// marks every member of that room.
			ms.setRepair(objects[9] != null);
			// Set only for an application with Approval flow status, not in Finish status, whose
			// window contains the current time.
			ms.setShackapply(objects[10] != null);
			if (objects[13].equals(Member.Status.Nursing.name())) {
				ms.setNursingHome(true);
			}
			if (objects[13].equals(Member.Status.Behospitalized.name())) {
				ms.setHospital(true);
			}
			if (objects[13].equals(Member.Status.Died.name())) {
				ms.setDied(true);
			}
			if (objects[13].equals(Member.Status.Waitting.name())) {
				ms.setWaitting(true);
			}
			if (objects[13].equals(Member.Status.Checkout.name())) {
				ms.setCheckout(true);
			}
			
			// Reading through toString accepts whatever numeric type the driver returns for the
			// accompany person key.
			if (objects[14] != null) {
				ms.setAccompany(Long.valueOf(objects[14].toString()));
			}
			
			// The SQL is limited to statusMap's keys, so every row's room key has an entry here.
			Long pkRoom = ((BigInteger) objects[0]).longValue();
			RoomStatus status = statusMap.get(pkRoom);
			List<RoomStatus.MemberStatus> mss = status.getMembers();
			// The list is created on a room's first member with capacity 2; rooms without rows are
			// not touched here.
			if (null == mss) {
				mss = new ArrayList<RoomStatus.MemberStatus>(2);
				status.setMembers(mss);
			}
			// Rows arrive ordered by m.iorder, so members within a room keep that order.
			mss.add(ms);
		}
		List<RoomStatus> result = new ArrayList<RoomStatus>(statusMap.values());
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Room> queryByMembersigning(Room cond) {
		// Only the building of cond is read; all its other fields are ignored.
		List<Room> list = new ArrayList<Room>();

		String sql = "select pkroom,number"
				+ "    from cm_room"
				+ "   where pkroom in("
				+ "	select pkroom from sale_membersigning"
				+ "  where status='"
				+ MemberSigning.Status.Normal.name()+"' and houseingNotIn = false)";

		// Appended after the subquery's closing bracket, so the building filter applies to cm_room
		// rather than to the contracts.
		if (cond.getBuilding() != null) {
			sql += " and pkbuilding=:pkBuilding";
		}
		Query query = getSession().createSQLQuery(sql);
		if (cond.getBuilding() != null) {
			query.setParameter("pkBuilding", cond.getBuilding()
					.getPkBuilding());
		}

		List<Object[]> obj = query.list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = (Object[]) obj.get(i);
			Room room = new Room();
			// Each room carries only key and number; values go through toString so any numeric
			// type from the driver is accepted.
			room.setPkRoom(Long.valueOf(o[0].toString()));
			room.setNumber(o[1].toString());
			list.add(room);
		}

		return list;
	}
	
}
