/*
 * Builds the monthly apartment occupancy report. It turns the request's millisecond time range
 * into date strings and runs ten native SQL statistics queries, each grouped by building, on the
 * inherited session. It then merges the results into one ApartmentMonthly row per building and a
 * final totals row. The resident-count query drives the merge: only buildings it returns get rows,
 * and every other result list is matched to those rows by building name. Rows keep that query's
 * order, and the totals row comes last.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.report.dao.IApartmentMonthlyDao;
import com.evvirio.elcms.report.vo.ApartmentMonthly;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Repository;

/**
 * 养老公寓每月入住情况Dao实现
 */
@Repository
public class ApartmentMonthlyDaoHibernate
		extends
		ReportDaoHibernate
		implements IApartmentMonthlyDao {
	@Override
	public List<ApartmentMonthly> query(HttpServletRequest req) {
		/** 接收参数 */
		String startt = req.getParameter("starTime");
		String endt = req.getParameter("endTime");
		/** 将毫秒参数转化成指定格式的字符串时间 */
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Both parameters must be epoch milliseconds; a missing or non-numeric value makes
		// Long.valueOf throw NumberFormatException before any query runs. Formatting uses the JVM
		// default time zone, so the same millisecond values can become different wall-clock bounds
		// on servers in other zones.
		String str_start = dateFormat.format(new Date(Long.valueOf(startt)));
		String str_end = dateFormat.format(new Date(Long.valueOf(endt)));
		/** 获取开始时间所在年的年初和结束时间所在年的年末的字符串时间 */
		String str_startyear = str_start.substring(0, 4) + "-1-1";
		// Only the four-digit year of each formatted bound is kept, so a start in year Y gives
		// "Y-1-1" and an end in year Z gives "Z-12-31". These wider bounds are used only by the
		// yearly death query.
		String str_endyear = str_end.substring(0, 4) + "-12-31";
		/** 定义查询出来的结果列表 */
		List<ApartmentMonthly> list = new ArrayList<ApartmentMonthly>();
		/** 执行各项统计的查询 */
		// 公寓房间数统计
		String housesSql = "select b.name,count(r.pkRoom)"
				+ " from  cm_room r,cm_building b"
				+ " where r.pkBuilding=b.pkBuilding and r.status in('"
				+ Room.Status.InUse + "','" + Room.Status.Waitting
				+ "') and b.useType='" + Building.UseType.Apartment
				+ "' and r.useType='" + Room.UseType.Apartment
				+ "' group by b.pkBuilding";

		// Room count per building, counting only rooms in InUse or Waitting status where both the
		// building and the room are of apartment use. Column 0 is the building name, which the
		// merge loop uses as the join key.
		List<Object[]> housesObj = this.getSession()
				.createSQLQuery(housesSql).list();
		// 总人数统计
		String couSql = "  "
				+ "select b.name, "
				+ " sum(case when p.sex=0 then 1 else 0 end) 男, "
				+ " sum(case when p.sex=1 then 1 else 0 end) 女,"
				+ "count(*) 总数 "
				+ " from mem_member m, bd_personalinfo p, sale_membersigning s, "
				+ "        cm_room r, cm_building b  "
				+ "            where m.pkPersonalInfo = p.pkPersonalInfo "
				+ "                   and m.pkMemberSigning = s.pkMemberSigning "
				+ "\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "
				+ "                   and s.pkRoom = r.pkRoom "
				+ "                   and r.pkBuilding = b.pkBuilding "
				+ "                   and b.useType='Apartment' "
				+ "                   and s.houseingNotIn=false "
				+ "                   and s.status='Normal' "
				+ "\t                and s.signDate >  "
				+ " ?  and  s.signDate < ? " + "                          "
				+ "group by b.pkBuilding ,b.name";

		// Current residents per building, split by sex: sex 0 goes to the 男 column and sex 1 to
		// the 女 column. The lower bound is a fixed early date, so this counts every qualifying
		// signing dated before the end bound, not only those inside the range.
		List<Object[]> couObj = this.getSession().createSQLQuery(couSql)
				.setParameter(0, "1900-01-01 00:00:00")
				.setParameter(1, str_end).list();

		// 独居老人统计
		String livingAlonesql = " select msel.bname,sum(msel.cou) from  (select count(m.pkmember)  cou,b.pkBuilding pkBuilding,b.name bname "
				+ " from sale_membersigning s"
				+ " left join cm_room r left join cm_building b on b.pkBuilding =r.pkBuilding "
				+ " on s.pkroom=r.pkroom "
				+ " left join mem_member m on m.pkmembersigning=s.pkmembersigning "
				+ " where m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting') "
				+ "and s.status='Normal' and s.houseingNotIn = false "
				+ " and s.pkMemberSigning not in (select pkMemberSigning from mem_accompanyperson where status='"
				+ AccompanyPerson.Status.Normal
				+ "') " // 排除有正常状态陪同人员的签约
				+ " GROUP by r.pkRoom) msel where  msel.cou =1 group by msel.pkBuilding ";

		// Counts people living alone, with no date filter. The inner query counts members per room
		// over signings that have no accompanying person in Normal status. The outer query keeps
		// rooms whose count is exactly 1 and sums those rooms per building.
		List<Object[]> accompanyObj = this.getSession()
				.createSQLQuery(livingAlonesql).list();
		// 入住户数
		String housesMonthSql = "\t"
				+ "select b.name ,count(ms.pkMemberSigning) from  cm_building b ,sale_membersigning ms,cm_room r \t\t"
				+ "\t\t\twhere  b.useType = 'Apartment'"
				+ " and r.pkBuilding=b.pkBuilding and r.pkRoom = ms.pkRoom and ms.houseingNotIn=false and ms.status='Normal' and ms.checkInDate >= :start and ms.checkInDate <=  :end "
				+ "\t\t\t\t\t group by b.pkBuilding";

		// Counts signings, not people, whose check-in date falls in the range, inclusive at both
		// ends. This query binds named parameters, while the others bind positional ones.
		List<Object[]> housesMonthObj = this.getSession()
				.createSQLQuery(housesMonthSql).setParameter("start", str_start)
				.setParameter("end", str_end).list();

		// 入住人数
		String totalMonthSql = "  "
				+ "   "
				+ "select b.name, "
				+ "    count(*) 总数 "
				+ "     from mem_member m, bd_personalinfo p, sale_membersigning s, "
				+ "            cm_room r, cm_building b  "
				+ "               where m.pkPersonalInfo = p.pkPersonalInfo "
				+ "\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting')"
				+ "                        and m.pkMemberSigning = s.pkMemberSigning "
				+ "                      and s.checkInDate >= ?  and  s.checkInDate <=  ? "
				+ "                   and s.houseingNotIn=false "
				+ "                   and s.status='Normal' "
				+ "                      and s.pkRoom = r.pkRoom "
				+ "                       and r.pkBuilding = b.pkBuilding "
				+ "                      and b.useType='Apartment' "
				+ "                               group by b.pkBuilding ,b.name";

		// Counts members, not signings, whose signing checked in within the range, inclusive.
		// Unlike the resident count above, the member status list here also includes Waitting.
		List<Object[]> totalMonthObj = this.getSession()
				.createSQLQuery(totalMonthSql).setParameter(0, str_start)
				.setParameter(1, str_end).list();

		// 换房数
		StringBuffer exchangeHouseSql = null;
		// Counts confirmed change-room applications created strictly between the two bounds. Each
		// is attributed to the building of the room currently held by its signing.
		exchangeHouseSql = new StringBuffer("  ");
		exchangeHouseSql.append("  SELECT ");
		exchangeHouseSql.append("  \tb.name,");
		exchangeHouseSql.append("  \tcount(co.pkChangeRoomApply) ");
		exchangeHouseSql.append("  FROM ");
		exchangeHouseSql.append("  \tco_changeroomapply co, ");
		exchangeHouseSql.append("  \tsale_membersigning ms, ");
		exchangeHouseSql.append("  \tcm_building b, ");
		exchangeHouseSql.append("  \tcm_room r ");
		exchangeHouseSql.append("  WHERE 1=1 ");
		exchangeHouseSql.append("  AND\tco.pkMemberSigning = ms.pkMemberSigning ");
		exchangeHouseSql.append("  AND \tms.pkRoom = r.pkRoom ");
		exchangeHouseSql.append("  AND \tr.pkBuilding = b.pkBuilding ");
		exchangeHouseSql.append("  AND \tco.changeConfrim = TRUE ");
		exchangeHouseSql.append("  AND \tco.createDate >?");
		exchangeHouseSql.append("  AND \tco.createDate <?");
		exchangeHouseSql.append("  GROUP BY \tb.pkBuilding ");
		List<Object[]> exchangeHouseObj = this
				.getSession()
				.createSQLQuery(exchangeHouseSql.toString())
				.setParameter(0, str_start).setParameter(1, str_end)
				.list();

		// 退房数
		StringBuffer outHousesSql = null;
		// Counts confirmed checkout applications created strictly between the bounds, grouped by
		// the building of the signing's room.
		outHousesSql = new StringBuffer("  ");
		outHousesSql.append("  SELECT ");
		outHousesSql.append("  \tb.name,");
		outHousesSql.append("  \tcount(co.pkCheckOutRoomApply) ");
		outHousesSql.append("  FROM ");
		outHousesSql.append("  \tco_checkoutroomapply co, ");
		outHousesSql.append("  \tsale_membersigning ms, ");
		outHousesSql.append("  \tcm_building b, ");
		outHousesSql.append("  \tcm_room r ");
		outHousesSql.append("  WHERE 1=1 ");
		outHousesSql.append("  AND\tco.pkMemberSigning = ms.pkMemberSigning ");
		outHousesSql.append("  AND \tms.pkRoom = r.pkRoom ");
		outHousesSql.append("  AND \tr.pkBuilding = b.pkBuilding ");
		outHousesSql.append("  AND \tco.checkOutConfrim = TRUE ");
		outHousesSql.append("  AND \tco.createDate >?");
		outHousesSql.append("  AND \tco.createDate <?");
		outHousesSql.append("  GROUP BY \tb.pkBuilding ");
		List<Object[]> outHousesObj = this
				.getSession()
				.createSQLQuery(outHousesSql.toString())
				.setParameter(0, str_start).setParameter(1, str_end)
				.list();

		// 退住人数
		StringBuffer outCountSql = new StringBuffer("  ");

		// Joins checkouts to members, so a checkout whose signing has two members counts twice.
		// Columns are name, male, female and total, but the merge reads only the total.
		outCountSql.append("  SELECT ");
		outCountSql.append("  \tb.name, ");
		outCountSql.append("  \tsum(case when p.sex=0 then 1 else 0 end) 男, ");
		outCountSql.append("  \tsum(case when p.sex=1 then 1 else 0 end) 女, ");
		outCountSql.append("  \tcount(*) 总数 ");
		outCountSql.append("  FROM ");
		outCountSql.append("  \tco_checkoutroomapply co, ");
		outCountSql.append("  \tsale_membersigning ms, ");
		outCountSql.append("  \tmem_member mem,cm_building b,cm_room r,   ");
		outCountSql.append("  \tbd_personalinfo p  ");
		outCountSql.append("  WHERE \t1=1 ");
		outCountSql.append("  AND\tco.pkMemberSigning = ms.pkMemberSigning ");
		outCountSql.append("  AND\tmem.pkMemberSigning = ms.pkMemberSigning ");
		outCountSql.append("  AND \tms.pkRoom = r.pkRoom ");
		outCountSql.append("  AND \tr.pkBuilding = b.pkBuilding ");
		outCountSql
				.append("  AND  p.pkPersonalInfo = mem.pkPersonalInfo ");
		outCountSql.append("  AND \tco.checkOutConfrim = TRUE ");
		outCountSql.append("  AND \tco.createDate >?  ");
		outCountSql.append("  AND \tco.createDate <?  ");
		outCountSql.append("  group by b.pkBuilding ,b.name  ");
		List<Object[]> outCountObj = this.getSession()
				.createSQLQuery(outCountSql.toString()).setParameter(0, str_start)
				.setParameter(1, str_end).list();

		// 死亡人数
		String diedSql = " select  b.name,    sum(case when p.sex=0 then 1 else 0 end) 男,"
				+ "    sum(case when p.sex=1 then 1 else 0 end) 女,"
				+ "count(*) 总数  "
				+ " from  health_deceasedmemberregistration d "
				+ " left join mem_member m on d.pkMember=m.pkmember and d.deceasedDate> ? "
				+ "\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') and d.deceasedDate< ? "
				+ "     and  d.flowStatus='Confirm',"
				+ "      bd_personalinfo p,  "
				+ "      sale_membersigning s,  "
				+ "                  cm_room r, cm_building b  "
				+ "                    where m.pkPersonalInfo = p.pkPersonalInfo  "
				+ "                  and m.pkMemberSigning = s.pkMemberSigning  "
				+ "                    and s.pkRoom = r.pkRoom  "
				+ "                   and r.pkBuilding = b.pkBuilding  "
				+ "                   and b.useType='Apartment'  "
				+ "                   group by b.pkBuilding ,b.name";

		// Confirmed deaths in the range, with the same male, female and total columns as the
		// resident count. Rows are grouped by the building of the deceased member's signing.
		List<Object[]> diedObj = this.getSession().createSQLQuery(diedSql)
				.setParameter(0, str_start).setParameter(1, str_end).list();
		// 获取所选年度的死亡人数
		String diedTotalYearlySql = " select  b.name,  " + "    count(*) 总数 "
				+ "    from  health_deceasedmemberregistration d "
				+ " left join mem_member m on d.pkMember=m.pkmember and d.deceasedDate> ? "
				+ "\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') and d.deceasedDate< ? "
				+ "      and  d.flowStatus='Confirm',"
				+ "      bd_personalinfo p,  "
				+ "      sale_membersigning s,  "
				+ "                  cm_room r, cm_building b  "
				+ "                    where m.pkPersonalInfo = p.pkPersonalInfo  "
				+ "                  and m.pkMemberSigning = s.pkMemberSigning  "
				+ "                    and s.pkRoom = r.pkRoom  "
				+ "                   and r.pkBuilding = b.pkBuilding  "
				+ "                   and b.useType='Apartment'  "
				+ "                   group by b.pkBuilding ,b.name";

		// Reuses the death query with the whole-year bounds, giving each building's deaths from
		// the start year's first day up to the end year's last day.
		List<Object[]> diedTotalYearlyObj = this.getSession()
				.createSQLQuery(diedTotalYearlySql)
				.setParameter(0, str_startyear)
				.setParameter(1, str_endyear).list();

		/** 定义各项统计的数组，用于累计各项统计 */
		Integer[] houses = new Integer[couObj.size()];
		Integer[] accompany = new Integer[couObj.size()];
		Integer[] housesMonth = new Integer[couObj.size()];
		Integer[] totalMonth = new Integer[couObj.size()];
		Integer[] exchangeHouse = new Integer[couObj.size()];
		Integer[] outHouses = new Integer[couObj.size()];
		Integer[] outCount = new Integer[couObj.size()];
		Integer[] diedman = new Integer[couObj.size()];
		Integer[] diedwoman = new Integer[couObj.size()];
		Integer[] diedcount = new Integer[couObj.size()];
		Integer[] diedTotalYearly = new Integer[couObj.size()];
		// Building-level sums for the totals row. nan, nv and zong add up the male, female and
		// total columns of the resident count.
		int nan = 0;
		int nv = 0;
		int zong = 0;
		int housescount = 0;
		int accompanycount = 0;
		int housesMonthcount = 0;
		int totalMonthcount = 0;
		int exchangeHousecount = 0;
		int outHousescount = 0;
		int outCountcount = 0;
		int diedmancount = 0;
		int diedwomancount = 0;
		int diedcountcount = 0;
		int diedTotalYearlycount = 0;
		// For each building with residents, every statistic list is scanned linearly for a row
		// with the same name, and the first match is taken. A building that appears in another
		// list but not in couObj is dropped from both the rows and the totals. For example, if
		// housesObj has buildings A and B but couObj has only A, B's room count is lost.
		for (int i = 0; i < couObj.size(); i++) {
			Object[] ocou = couObj.get(i);
			nan += Integer.valueOf(ocou[1].toString());
			nv += Integer.valueOf(ocou[2].toString());
			zong += Integer.valueOf(ocou[3].toString());
			houses[i] = 0;
			int count1 = 0;
			for (int a = 0; a < housesObj.size(); a++) {
				Object[] housesO = housesObj.get(a);
				if (ocou[0].equals(housesO[0])) {
					houses[i] = Integer.valueOf(housesO[1]
							.toString());
					housescount += houses[i];
					break;
				}else{
					// Each slot starts at 0, so an empty result list leaves 0 rather than null.
					count1++;
					if(count1 == housesObj.size() ){
						houses[i] = 0;
						housescount += houses[i];
					}
				}
			}

			accompany[i] = 0;
			int count2 = 0;
			// accompany holds the living-alone count from the query above, taken from its summed
			// column 1.
			for (int a = 0; a < accompanyObj.size(); a++) {
				Object[] accompanyO = accompanyObj.get(a);
				if (ocou[0].equals(accompanyO[0])) {
					accompany[i] = Integer.valueOf(accompanyO[1]
							.toString());
					accompanycount += accompany[i];
					break;
				} else {
					count2++;
					if (count2 == accompanyObj.size()) {
						accompany[i] = 0;
						accompanycount += accompany[i];
					}
				}
			}
			housesMonth[i] = 0;
			int count3 = 0;
			for (int a = 0; a < housesMonthObj.size(); a++) {
				Object[] housesMonthO = housesMonthObj.get(a);
				if (ocou[0].equals(housesMonthO[0])) {
					housesMonth[i] = Integer.valueOf(housesMonthO[1]
							.toString());
					housesMonthcount += housesMonth[i];
					break;
				} else {
					count3++;
					if (count3 == housesMonthObj.size()) {
						housesMonth[i] = 0;
						housesMonthcount += housesMonth[i];
					}
				}
			}
			totalMonth[i] = 0;
			int count4 = 0;
			for (int a = 0; a < totalMonthObj.size(); a++) {
				Object[] totalMonthO = totalMonthObj.get(a);
				if (ocou[0].equals(totalMonthO[0])) {
					totalMonth[i] = Integer.valueOf(totalMonthO[1]
							.toString());
					totalMonthcount += totalMonth[i];
					break;
				} else {
					count4++;
					if (count4 == totalMonthObj.size()) {
						totalMonth[i] = 0;
						totalMonthcount += totalMonth[i];
					}
				}
			}
			exchangeHouse[i] = 0;
			int count5 = 0;
			for (int a = 0; a < exchangeHouseObj.size(); a++) {
				Object[] exchangeHouseO = exchangeHouseObj.get(a);
				if (ocou[0].equals(exchangeHouseO[0])) {
					exchangeHouse[i] = Integer.valueOf(exchangeHouseO[1]
							.toString());
					exchangeHousecount += exchangeHouse[i];
					break;
				} else {
					count5++;
					if (count5 == exchangeHouseObj.size()) {
						exchangeHouse[i] = 0;
						exchangeHousecount += exchangeHouse[i];
					}
				}
			}
			outHouses[i] = 0;
			int count6 = 0;
			for (int a = 0; a < outHousesObj.size(); a++) {
				Object[] outHousesO = outHousesObj.get(a);
				if (ocou[0].equals(outHousesO[0])) {
					outHouses[i] = Integer.valueOf(outHousesO[1]
							.toString());
					outHousescount += outHouses[i];
					break;
				} else {
					count6++;
					if (count6 == outHousesObj.size()) {
						outHouses[i] = 0;
						outHousescount += outHouses[i];
					}
				}
			}
			outCount[i] = 0;
			int count7 = 0;
			for (int a = 0; a < outCountObj.size(); a++) {
				Object[] outCountO = outCountObj.get(a);
				if (ocou[0].equals(outCountO[0])) {
					// Reads column 3, the total, so the male and female columns of the checkout
					// query do not reach the report.
					outCount[i] = Integer.valueOf(outCountO[3]
							.toString());
					outCountcount += outCount[i];
					break;
				} else {
					count7++;
					if (count7 == outCountObj.size()) {
						outCount[i] = 0;
						outCountcount += outCount[i];
					}
				}
			}
			diedman[i] = 0;
			diedwoman[i] = 0;
			diedcount[i] = 0;
			int count8 = 0;
			for (int a = 0; a < diedObj.size(); a++) {
				Object[] diedO = diedObj.get(a);
				// A death match fills all three per-sex values at once, and each of them feeds its
				// own running total.
				if (ocou[0].equals(diedO[0])) {
					diedman[i] = Integer.valueOf(diedO[1]
							.toString());
					diedwoman[i] = Integer
							.valueOf(diedO[2].toString());
					diedcount[i] = Integer.valueOf(diedO[3]
							.toString());
					diedmancount += diedman[i];
					diedwomancount += diedwoman[i];
					diedcountcount += diedcount[i];
					break;
				} else {
					count8++;
					if (count8 == diedObj.size()) {
						diedman[i] = 0;
						diedwoman[i] = 0;
						diedcount[i] = 0;
						diedmancount += diedman[i];
						diedwomancount += diedwoman[i];
						diedcountcount += diedcount[i];
					}
				}
			}
			diedTotalYearly[i] = 0;
			int count9 = 0;
			for (int a = 0; a < diedTotalYearlyObj.size(); a++) {
				Object[] diedTotalYearlyO = diedTotalYearlyObj.get(a);
				if (ocou[0].equals(diedTotalYearlyO[0])) {
					diedTotalYearly[i] = Integer
							.valueOf(diedTotalYearlyO[1].toString());
					diedTotalYearlycount += diedTotalYearly[i];
					break;
				} else {
					count9++;
					if (count9 == diedTotalYearlyObj.size()) {
						diedTotalYearly[i] = 0;
						diedTotalYearlycount += diedTotalYearly[i];
					}
				}
			}
			// Constructor order is name, rooms, male, female, total, living-alone, check-in
			// households, check-in people, room changes, checkouts, checked-out people, male
			// deaths, female deaths, total deaths, yearly deaths. The resident columns are parsed
			// again from ocou rather than taken from the running totals.
			ApartmentMonthly apartmentmonthly = new ApartmentMonthly(
					(String) ocou[0], houses[i],
					Integer.valueOf(ocou[1].toString()),
					Integer.valueOf(ocou[2].toString()),
					Integer.valueOf(ocou[3].toString()), accompany[i],
					housesMonth[i], totalMonth[i], exchangeHouse[i],
					outHouses[i], outCount[i], diedman[i], diedwoman[i],
					diedcount[i], diedTotalYearly[i]);
			list.add(apartmentmonthly);
		}
		// The totals row is appended even when no building rows exist, and in that case every
		// value is 0. Its sums cover only buildings present in the resident count.
		ApartmentMonthly apartmentmonthly1 = new ApartmentMonthly("合计", housescount, nan, nv, zong,
				accompanycount, housesMonthcount, totalMonthcount,
				exchangeHousecount, outHousescount, outCountcount,
				diedmancount, diedwomancount, diedcountcount,
				diedTotalYearlycount);
		list.add(apartmentmonthly1);
		return list;
	}
}
