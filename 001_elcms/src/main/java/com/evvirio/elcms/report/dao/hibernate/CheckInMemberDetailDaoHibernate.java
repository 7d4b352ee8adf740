/*
 * Reads check-in member detail rows with native SQL through the inherited Hibernate session and
 * turns each row into a CheckInMemberDetail with display labels. Both methods select the same nine
 * columns from Normal signings that are not flagged houseingNotIn: name, sex, member status, room
 * number, card name, sign date, check-in date, annual fee and room status. Both then map the codes
 * to Chinese labels in much the same way. query filters by a check-in date range plus optional
 * status, building and card type values and orders by a named column. checkInMemberDetailQuery
 * matches a single search term instead.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICheckInMemberDetailDao;
import com.evvirio.elcms.report.vo.CheckInMemberDetail;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CheckInMemberDetailDaoHibernate extends ReportDaoHibernate implements ICheckInMemberDetailDao {

	/**
	 * 入住会员明细表
	 */
	@Override
	public List<CheckInMemberDetail> query(String orderBy, String memberStatusQuery, String checkInStatusQuery, String pkBuilding, String cardType, String start, String end, String s) {

		List<CheckInMemberDetail> list = new ArrayList<CheckInMemberDetail>();

		String sql = "";

		// Both check-in date bounds are inclusive and are bound positionally as the strings passed
		// in.
		sql = "select bp.name,bp.sex,mm.status,cr.number,smsc.name as cardName,sm.signDate,sm.checkInDate,sm.annualFee,cr.status as checkInStatus from sale_membershipcardtype smt,sale_membershipcard smsc,sale_membersigning sm,cm_room cr, bd_personalinfo bp join mem_member mm on mm.pkPersonalInfo=bp.pkPersonalInfo where mm.pkMemberSigning=sm.pkMemberSigning and sm.pkRoom=cr.pkRoom and sm.pkMemberShipCard=smsc.pkMemberShipCard and smsc.pkMemberShipCardType=smt.pkMemberShipCardType and sm.status='Normal' and sm.houseingNotIn = false and sm.checkInDate>=? and sm.checkInDate<=?";

		// Each optional filter is appended only when its argument is non-null, and the same null
		// test guards its binding below. This way every named parameter in the SQL gets a value
		// and none is set that the SQL lacks.
		if (memberStatusQuery != null) {
			// Filtering by member status also restricts rooms to InUse.
			sql = sql + "and mm.status=:memberStatusQuery and cr.status='InUse' ";
		}

		if (checkInStatusQuery != null) {
			sql = sql + "and cr.status=:checkInStatusQuery ";
		}

		if (pkBuilding != null) {
			sql = sql + "and cr.pkBuilding=:pkBuilding ";
		}

		if (cardType != null) {
			sql = sql + "and smt.pkMemberShipCardType=:cardType ";
		}

		// orderBy must be non-null; any value other than these three adds no ORDER BY.
		if (orderBy.equals("checkInDate")) {
			sql = sql + "order by sm.checkInDate desc ";
		} else if (orderBy.equals("houseNo")) {
			sql = sql + "order by cr.number ";
		} else if (orderBy.equals("memberShipCardNo")) {
			sql = sql + "order by smsc.name ";
		}

		Query query = getSession().createSQLQuery(sql);

		// Positions 0 and 1 are the two ? markers of the date range in the base SQL.
		query.setParameter(0, start).setParameter(1, end);

		if (memberStatusQuery != null) {
			query.setParameter("memberStatusQuery", memberStatusQuery);
		}
		if (checkInStatusQuery != null) {
			query.setParameter("checkInStatusQuery", checkInStatusQuery);
		}
		if (pkBuilding != null) {
			query.setParameter("pkBuilding", pkBuilding);
		}
		if (cardType != null) {
			query.setParameter("cardType", cardType);
		}

		@SuppressWarnings("unchecked")
		List<Object[]> obj = query.list();

		for (int i = 0; i < obj.size(); i++) {
			Object[] o = (Object[]) obj.get(i);
			// Sex 1 gives the female label; 0, any other value or null gives the male label. The
			// cast requires the driver to return the column as Integer.
			String data = "男";
			if (o[1] != null) {
				if ((Integer) o[1] == 1) {
					data = "女";
				}
			}

			String memberStatus = "";
			// A room in Waitting status overrides the member's own status: a member with status
			// Out in a Waitting room gets the waiting label in both label columns. Otherwise the
			// label starts as normal and changes only for the seven listed statuses.
			if (o[8].equals("Waitting")) {
				memberStatus = "待入住";
			} else {
				memberStatus = "正常";
				if (o[2].equals("Out")) {
					memberStatus = "外出";
				} else if (o[2].equals("Nursing")) {
					memberStatus = "颐养";
				} else if (o[2].equals("Died")) {
					memberStatus = "过世";
				} else if (o[2].equals("Checkout")) {
					memberStatus = "退住";
				} else if (o[2].equals("Behospitalized")) {
					memberStatus = "住院";
				} else if (o[2].equals("Livingalone")) {
					memberStatus = "独居";
				} else if (o[2].equals("Specialseye")) {
					memberStatus = "关注";
				}
			}

			// InUse and any room status not listed keep the checked-in label.
			String checkInStatus = "已入住";
			if (o[8].equals("OutRoomMaintenance")) {
				checkInStatus = "退房维护";
			} else if (o[8].equals("Waitting")) {
				checkInStatus = "待入住";
			} else if (o[8].equals("Empty")) {
				checkInStatus = "空房";
			} else if (o[8].equals("Occupy")) {
				checkInStatus = "占用";
			} else if (o[8].equals("Appoint")) {
				checkInStatus = "已预约";
			} else if (o[8].equals("NotLive")) {
				checkInStatus = "选房不住";
			}

			// The dates are cut to their first 10 characters, the yyyy-MM-dd part of the value's
			// string form. A null sign date stays null.
			// Annual fee must parse as a Double.
			CheckInMemberDetail checkInMemberDetail = new CheckInMemberDetail((String) o[0], data, memberStatus, (String) o[3], (String) o[4], o[5] == null ? null : String.valueOf(o[5]).substring(0, 10), String.valueOf(o[6]).substring(0, 10), Double.valueOf(String.valueOf(o[7])), checkInStatus);

			list.add(checkInMemberDetail);
		}

		return list;
	}

	/**
	 * 入住会员明细表-查询
	 */

	@Override
	public List<CheckInMemberDetail> checkInMemberDetailQuery(String s) {

		List<CheckInMemberDetail> list = new ArrayList<CheckInMemberDetail>();

		String sql = "";

		// The term s is compared for exact equality with the room number, the card name and the
		// person name, and one named parameter fills all three places. There is no date range and
		// no ordering.
		sql = "select bp.name,bp.sex,mm.status,cr.number,smsc.name as cardName,sm.signDate,sm.checkInDate,sm.annualFee,cr.status as checkInStatus from sale_membershipcardtype smt,sale_membershipcard smsc,sale_membersigning sm,cm_room cr, bd_personalinfo bp join mem_member mm on mm.pkPersonalInfo=bp.pkPersonalInfo where mm.pkMemberSigning=sm.pkMemberSigning and sm.pkRoom=cr.pkRoom and sm.pkMemberShipCard=smsc.pkMemberShipCard and smsc.pkMemberShipCardType=smt.pkMemberShipCardType and sm.status='Normal' and sm.houseingNotIn = false and (cr.number=:s  or smsc.name=:s  or bp.name=:s) ";

		Query query = getSession().createSQLQuery(sql).setParameter("s", s);

		@SuppressWarnings("unchecked")
		List<Object[]> obj = query.list();

		for (int i = 0; i < obj.size(); i++) {
			Object[] o = (Object[]) obj.get(i);

			String data = "男";
			if (o[1] != null) {
				if ((Integer) o[1] == 1) {
					data = "女";
				}
			}

			// Unlike query, the member label here does not depend on the room status.
			String memberStatus = "正常";
			if (o[2].equals("Out")) {
				memberStatus = "外出";
			} else if (o[2].equals("Nursing")) {
				memberStatus = "颐养";
			} else if (o[2].equals("Died")) {
				memberStatus = "过世";
			} else if (o[2].equals("Checkout")) {
				memberStatus = "退住";
			} else if (o[2].equals("Behospitalized")) {
				memberStatus = "住院";
			} else if (o[2].equals("Livingalone")) {
				memberStatus = "独居";
			} else if (o[2].equals("Specialseye")) {
				memberStatus = "关注";
			}

			String checkInStatus = "已入住";
			if (o[8].equals("OutRoomMaintenance")) {
				checkInStatus = "退房维护";
			} else if (o[8].equals("Waitting")) {
				checkInStatus = "待入住";
			} else if (o[8].equals("Empty")) {
				checkInStatus = "空房";
			} else if (o[8].equals("Occupy")) {
				checkInStatus = "占用";
			} else if (o[8].equals("Appoint")) {
				checkInStatus = "已预约";
			} else if (o[8].equals("NotLive")) {
				checkInStatus = "选房不住";
			}

			// Here both dates are null-checked before being cut to their yyyy-MM-dd part.
			CheckInMemberDetail checkInMemberDetail = new CheckInMemberDetail((String) o[0], data, memberStatus, (String) o[3], (String) o[4], o[5] == null ? null : String.valueOf(o[5]).substring(0, 10), o[6] == null ? null : String.valueOf(o[6]).substring(0, 10), Double.valueOf(String.valueOf(o[7])), checkInStatus);

			list.add(checkInMemberDetail);
		}

		return list;
	}

}
