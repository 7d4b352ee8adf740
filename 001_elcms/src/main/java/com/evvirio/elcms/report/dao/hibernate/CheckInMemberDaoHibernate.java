/*
 * Builds a per-building check-in summary for apartment buildings. It runs six native SQL queries
 * through the inherited Hibernate session and joins their rows in Java by building name. The
 * member count query drives the loop, and each of its rows becomes one CheckInMember. The other
 * five result lists are scanned for a row with the same name to fill in room counts,
 * accompanying-person counts and the figures for signings in the past month. Values with no
 * matching row become 0, and the per-building figures are held in parallel arrays indexed like the
 * member rows.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.dao.ICheckInMemberDao;
import com.evvirio.elcms.report.vo.CheckInMember;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

/*******************************************************************************
 * 已入住统计
 * 
 * 
 */
@Repository
public class CheckInMemberDaoHibernate extends ReportDaoHibernate implements ICheckInMemberDao {

	/**
	 * Builds one row per building from the member count query, with the house data of the same
	 * building from the house query.
	 */
	@Override
	public List<CheckInMember> query() {

		Calendar c = Calendar.getInstance();
		// Start of the one-month window. DateUtils.addMonths works through Calendar, so a day of
		// the month that the earlier month lacks is clamped to that month's last day.
		Date before1Month = DateUtils.addMonths(c.getTime(), -1);

		// Both window bounds are bound to the queries as strings in this pattern; kk is the 1–24
		// hour field.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

		String str_before1Month = dateFormat.format(before1Month);
		String str_currentDate = dateFormat.format(c.getTime());

		List<CheckInMember> list = new ArrayList<CheckInMember>();
		// Ordered by orderCode while the other queries group by pkBuilding with no ORDER BY, so
		// rows are paired by building name.
		String housesSql = "select tb.name, count(tr.pkRoom) from cm_room tr, cm_building tb where tr.useType='Apartment' and tb.useType='Apartment' and  tr.pkBuilding = tb.pkBuilding and tr.status ='InUse' group by tb.name order by tb.orderCode";

		@SuppressWarnings("unchecked")
		List<Object[]> housesObj = getSession().createSQLQuery(housesSql).list();

		// Residents per apartment building: male (sex 0), female (sex 1) and total. Only members
		// in the four listed statuses count, and only when their signing is Normal, not flagged
		// houseingNotIn, and their room is InUse. The two status literals are the enums' string
		// forms.
		String couSql = "  select b.name,  sum(case when p.sex=0 then 1 else 0 end) 男,  sum(case when p.sex=1 then 1 else 0 end) 女,count(*) 总数  from mem_member m, bd_personalinfo p, sale_membersigning s,         cm_room r, cm_building b              where m.pkPersonalInfo = p.pkPersonalInfo                    and m.pkMemberSigning = s.pkMemberSigning                    and s.pkRoom = r.pkRoom                    and r.pkBuilding = b.pkBuilding                    and b.useType='Apartment' \t\t\t\t\tand m.status in ('Normal','Out','Nursing','Behospitalized')\t\t\t\t\t\t\t\tand\ts.status='" + MemberSigning.Status.Normal + "'\t\t\t\t\tand s.houseingNotIn = false \t\t\t\t\tand\tr.status='" + Room.Status.InUse + "'                           group by b.pkBuilding ,b.name";
		@SuppressWarnings("unchecked")
		List<Object[]> couObj = getSession().createSQLQuery(couSql).list();

		// Accompanying persons per apartment building, with no status or date filter.
		String accompanySql = "select b.name,count(*) from cm_building b , mem_accompanyperson mem,sale_membersigning s,cm_room r,bd_personalinfo p    where mem.pkMemberSigning =s.pkMemberSigning       and mem.pkPersonalInfo = p.pkPersonalInfo        and s.pkRoom = r.pkRoom        and r.pkBuilding = b.pkBuilding        and b.useType='Apartment'        group by b.pkBuilding ,b.name";
		@SuppressWarnings("unchecked")
		List<Object[]> accompanyObj = getSession().createSQLQuery(accompanySql).list();

		// Number of distinct rooms per building that have a signing dated strictly inside the
		// window, so several members signing for one room count once.
		String housesMonthSql = "select b.name ,count(*) from  cm_building b ,(select distinct ms.pkRoom from mem_member m,sale_membersigning ms \t\twhere ms.pkMemberSigning = m.pkMemberSigning and ms.signDate > ?  and  ms.signDate < ? )house \t\t\tleft join  cm_room r on r.pkRoom = house.pkRoom\t\t\t\twhere  b.useType = 'Apartment' and r.pkBuilding=b.pkBuilding \t\t\t\t group by b.pkBuilding";
		@SuppressWarnings("unchecked")
		List<Object[]> housesMonthObj = getSession().createSQLQuery(housesMonthSql).setParameter(0, str_before1Month).setParameter(1, str_currentDate).list();
		// Same male, female and total split as couSql, but limited to signings strictly inside the
		// window and without the member, signing and room status filters.
		String totalMonthSql = "  select b.name,  sum(case when p.sex=0 then 1 else 0 end) 男,  sum(case when p.sex=1 then 1 else 0 end) 女,count(*) 总数  from mem_member m, bd_personalinfo p, sale_membersigning s,         cm_room r, cm_building b              where m.pkPersonalInfo = p.pkPersonalInfo                    and m.pkMemberSigning = s.pkMemberSigning                    and s.signDate > ?  and  s.signDate < ?                    and s.pkRoom = r.pkRoom                    and r.pkBuilding = b.pkBuilding                    and b.useType='Apartment'                            group by b.pkBuilding ,b.name";
		@SuppressWarnings("unchecked")
		List<Object[]> totalMonthObj = getSession().createSQLQuery(totalMonthSql).setParameter(0, str_before1Month).setParameter(1, str_currentDate).list();

		// Accompanying persons whose signing is dated strictly inside the window, per apartment
		// building.
		String accompanyMonthSql = "select b.name,count(*) from cm_building b , mem_accompanyperson mem,sale_membersigning s,cm_room r,bd_personalinfo p    where mem.pkMemberSigning =s.pkMemberSigning       and mem.pkPersonalInfo = p.pkPersonalInfo        and s.pkRoom = r.pkRoom        and s.signDate > ?  and  s.signDate < ?       and r.pkBuilding = b.pkBuilding        and b.useType='Apartment'        group by b.pkBuilding ,b.name";
		@SuppressWarnings("unchecked")
		List<Object[]> accompanyMonthObj = getSession().createSQLQuery(accompanyMonthSql).setParameter(0, str_before1Month).setParameter(1, str_currentDate).list();
		// One slot per member row. A slot stays null when its lookup list is empty, because the
		// scan loop then never runs.
		Integer peizhu[] = new Integer[couObj.size()];

		Integer xinpeizhu[] = new Integer[couObj.size()];
		Integer xinhuiyuanhushu[] = new Integer[couObj.size()];

		Integer xinhuiyuannan[] = new Integer[couObj.size()];
		Integer xinhuiyuannv[] = new Integer[couObj.size()];
		Integer xinhuiyuanzhong[] = new Integer[couObj.size()];

		// Only buildings with at least one row from couSql produce an output row; buildings that
		// appear only in the other queries are left out.
		for (int i = 0; i < couObj.size(); i++) {
			Object[] ocou = couObj.get(i);
			// the house row of the same building (the two queries are ordered differently)
			Object[] ohouses = null;
			// There is no break here, so if two house rows share a name the last one is used.
			for (Object[] h : housesObj) {
				if (ocou[0].equals(h[0])) {
					ohouses = h;
				}
			}
			// A building with residents but no InUse apartment rooms gets a house count of 0.
			if (ohouses == null) {
				ohouses = new Object[] { ocou[0], 0 };
			}
			// count tallies non-matching rows and reaches the list size only when no row has this
			// building's name; the value is then set to 0. Example: with 3 accompany rows, none
			// for this building, count ends at 3 and peizhu becomes 0.
			int count = 0;
			for (int j = 0; j < accompanyObj.size(); j++) {

				Object[] oaccompany = accompanyObj.get(j);
				if (ocou[0].equals(oaccompany[0])) {
					peizhu[i] = Integer.valueOf(oaccompany[1].toString());
					break;
				} else {
					count++;
					if (count == accompanyObj.size()) {
						peizhu[i] = 0;
					}
				}
			}
			int count5 = 0;
			for (int j = 0; j < housesMonthObj.size(); j++) {
				Object[] ohousesmonth = housesMonthObj.get(j);
				if (ocou[0].equals(ohousesmonth[0])) {
					xinhuiyuanhushu[i] = Integer.valueOf(ohousesmonth[1].toString());

					break;
				} else {
					count5++;
					if (count5 == accompanyObj.size()) {
						xinhuiyuanhushu[i] = 0;
					}
				}
			}
			int count3 = 0;
			for (int f = 0; f < totalMonthObj.size(); f++) {
				Object[] ototalMonth = totalMonthObj.get(f);
				if (ocou[0].equals(ototalMonth[0])) {
					xinhuiyuannan[i] = Integer.valueOf(ototalMonth[1].toString());

					xinhuiyuannv[i] = Integer.valueOf(ototalMonth[2].toString());

					xinhuiyuanzhong[i] = Integer.valueOf(ototalMonth[3].toString());

					break;
				} else {
					count3++;
					if (count3 == totalMonthObj.size()) {
						xinhuiyuannan[i] = 0;
						xinhuiyuannv[i] = 0;
						xinhuiyuanzhong[i] = 0;
					}
				}
			}
			int count2 = 0;
			for (int f = 0; f < accompanyMonthObj.size(); f++) {
				Object[] oaccompanyMonth = accompanyMonthObj.get(f);
				if (ocou[0].equals(oaccompanyMonth[0])) {
					xinpeizhu[i] = Integer.valueOf(oaccompanyMonth[1].toString());
					break;
				} else {
					count2++;
					if (accompanyMonthObj.size() == count2) {
						xinpeizhu[i] = 0;
					}
				}
			}

			// Covers the empty-list case, so every value passed to the constructor is non-null.
			if (peizhu[i] == null) {
				peizhu[i] = 0;
			}

			if (xinhuiyuanhushu[i] == null) {
				xinhuiyuanhushu[i] = 0;
			}
			if (xinhuiyuannan[i] == null) {
				xinhuiyuannan[i] = 0;
			}
			if (xinhuiyuannv[i] == null) {
				xinhuiyuannv[i] = 0;
			}
			if (xinhuiyuanzhong[i] == null) {
				xinhuiyuanzhong[i] = 0;
			}
			if (xinpeizhu[i] == null) {
				xinpeizhu[i] = 0;
			}

			// Argument order: name, InUse room count, male, female and total residents,
			// accompanying persons, then the window figures (rooms, male, female, total and
			// accompanying persons). Counts are converted to Integer through their string form, so
			// any numeric type the driver returns is accepted.
			CheckInMember CheckInMember1 = new CheckInMember((String) (ohouses[0]), Integer.valueOf(ohouses[1].toString()), Integer.valueOf(ocou[1].toString()), Integer.valueOf(ocou[2].toString()), Integer.valueOf(ocou[3].toString()), peizhu[i], xinhuiyuanhushu[i], xinhuiyuannan[i], xinhuiyuannv[i], xinhuiyuanzhong[i], xinpeizhu[i]);
			list.add(CheckInMember1);
		}
		return list;
	}
}
