/*
 * Builds a per-building service report for a date range. One query lists the apartment buildings,
 * and sixteen native SQL queries each return rows of (building name, count) for one service
 * category, with the category's date column bounded inclusively by start and end. The loop walks
 * the buildings and, for each category, uses moveToHead to bring the row with that building's name
 * to the front of the category's result list, then reads it and removes it. A building with no row
 * gets "0". Matched counts are added to sixteen running totals, which are appended under the
 * column 合计 after all building cells.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IServiceMonthReportDao;
import com.evvirio.elcms.report.vo.ServiceMonthReport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 服务月报表日期的统计
 *
 */
@Repository
public class ServiceMonthReportDaoHibernate extends ReportDaoHibernate implements IServiceMonthReportDao {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ServiceMonthReport> query(String start, String end) {
		// Output accumulator, filled in two phases: 16 cells per building in a fixed category
		// order, then 16 total cells. With 3 buildings the method returns 3 × 16 + 16 = 64
		// entries.
		List<ServiceMonthReport> list = new ArrayList<ServiceMonthReport>();

		// Each row is [name, pkBuilding]. Only index 0, the name, is read later, because every
		// category row is matched to a building by name and not by key.
		StringBuffer sqlBuilding = new StringBuffer();
		sqlBuilding.append("SELECT");
		sqlBuilding.append("     b.`name` NAME,");
		sqlBuilding.append("     pkBuilding");
		sqlBuilding.append(" FROM");
		sqlBuilding.append("     cm_building b");
		sqlBuilding.append(" WHERE");
		sqlBuilding.append("     b.useType = 'Apartment'");
		// There is no ORDER BY here, so building order is whatever the database returns. The
		// per-category rows below are looked up by building name, not by this order.
		List<Object[]> listBuilding = this.getSession().createSQLQuery(sqlBuilding.toString()).list();

		// 生活记录
		String lifeCountSql = "select b.name, sum(i) from mem_member m join ( select pkMember, count(1) as i from ( select gr.pkMember from life_gooutrecord gr where gr.outDate >= :start and gr.outDate <= :end union all select vr.pkMember from life_visitorrecord vr where vr.visitorTime >= :start and vr.visitorTime <= :end union all select sa.pkMember from life_shackapply sa where sa.nowDate >= :start and sa.nowDate <= :end union all select dr.pkMember from mem_dailyrecord dr where dr.type = 'Life' and dr.date >= :start and dr.date <= :end ) v where pkMember is not null group by pkMember) vv on m.pkMember = vv.pkMember, sale_membersigning ms, cm_room r, cm_building b where m.pkMemberSigning = ms.pkMemberSigning and ms.pkRoom = r.pkRoom and r.pkBuilding = b.pkBuilding group by  b.name order by  b.orderCode; ";
		// Each of the four sources contributes one row per record inside the range. The sources
		// are outings, visitor records, shack applications and daily records of type 'Life'. Rows
		// are counted per member, and then those counts are summed per building name. Example:
		// member M in building B has two outings and one visitor record, and member N in B has one
		// 'Life' daily record, so B gets 3 + 1 = 4. The named parameters :start and :end are bound
		// once and reused in all four branches.
		List<Object[]> listLifeRecord = this.getSession().createSQLQuery(lifeCountSql)
				.setParameter("start", start)
				.setParameter("end", end)
				.list();

		// 家属沟通
		StringBuffer sqlFamilyCommunication = new StringBuffer();
		// Counts family communications per building by walking member → signing → room → building
		// with inner joins. A communication whose member has no matching signing or room reaches
		// no building and is not counted.
		sqlFamilyCommunication.append("SELECT");
		sqlFamilyCommunication.append("     b.`name`,");
		sqlFamilyCommunication.append("     count(1)");
		sqlFamilyCommunication.append("FROM");
		sqlFamilyCommunication.append("     life_familycommunication fc,");
		sqlFamilyCommunication.append("     mem_member m,");
		sqlFamilyCommunication.append("     sale_membersigning ms,");
		sqlFamilyCommunication.append("     cm_room r,");
		sqlFamilyCommunication.append("     cm_building b");
		sqlFamilyCommunication.append(" WHERE");
		sqlFamilyCommunication.append("      fc.pkMember = m.pkMember");
		sqlFamilyCommunication.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlFamilyCommunication.append(" AND ms.pkRoom = r.pkRoom");
		sqlFamilyCommunication.append(" AND r.pkBuilding = b.pkBuilding");
		// Both bounds are inclusive, so a record stamped exactly at start or at end is counted.
		sqlFamilyCommunication.append(" AND fc.communicationTime >= ?");
		sqlFamilyCommunication.append(" AND fc.communicationTime <= ?");
		sqlFamilyCommunication.append("GROUP BY");
		sqlFamilyCommunication.append("     b.pkBuilding");
		// The two positional parameters follow the order of the placeholders: index 0 is the lower
		// bound and index 1 is the upper bound.
		List<Object[]> listFamilyCommunication = this.getSession().createSQLQuery(sqlFamilyCommunication.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.list();

		// 高龄关注
		StringBuffer sqlAdvancedAge = new StringBuffer();
		// Counts 'AdvancedAge' actions per building. An action is counted if any one of its phone,
		// meet or visit dates falls in the range. The building comes straight from the action,
		// with no member join.
		sqlAdvancedAge.append("SELECT");
		sqlAdvancedAge.append("     t. NAME,");
		sqlAdvancedAge.append("     sum(peoplecount)");
		sqlAdvancedAge.append("FROM");
		sqlAdvancedAge.append("     (");
		sqlAdvancedAge.append("          SELECT");
		sqlAdvancedAge.append("               b.`name`,");
		// The constant 1 is summed per building. Because UNION removes duplicate rows, the sum
		// equals the number of distinct actions, not the number of matching dates.
		sqlAdvancedAge.append("               1 AS peoplecount,");
		sqlAdvancedAge.append("               a.pkAction,");
		sqlAdvancedAge.append("               b.pkBuilding");
		sqlAdvancedAge.append("          FROM");
		sqlAdvancedAge.append("               sm_action_advancealone ad,");
		sqlAdvancedAge.append("               sm_action a,");
		sqlAdvancedAge.append("               cm_building b");
		sqlAdvancedAge.append("          WHERE");
		sqlAdvancedAge.append("               ad.pkAction = a.pkAction");
		sqlAdvancedAge.append("          AND a.pkBuilding = b.pkBuilding");
		sqlAdvancedAge.append("          AND ad.phone >= ?");
		sqlAdvancedAge.append("          AND ad.phone <= ?");
		sqlAdvancedAge.append("          AND a.type = 'AdvancedAge'");
		// UNION (not UNION ALL) collapses identical rows. Example: action 7 has both its phone and
		// visit dates in range, and action 9 only its meet date. The first and third branches both
		// yield (B, 1, 7, pkB), which becomes one row, plus one row for action 9, so building B
		// sums to 2.
		sqlAdvancedAge.append("          UNION");
		sqlAdvancedAge.append("               SELECT");
		sqlAdvancedAge.append("                    b.`name`,");
		sqlAdvancedAge.append("                    1 AS peoplecount,");
		sqlAdvancedAge.append("                    a.pkAction,");
		sqlAdvancedAge.append("                    b.pkBuilding");
		sqlAdvancedAge.append("               FROM");
		sqlAdvancedAge.append("                    sm_action_advancealone ad,");
		sqlAdvancedAge.append("                    sm_action a,");
		sqlAdvancedAge.append("                    cm_building b");
		sqlAdvancedAge.append("               WHERE");
		sqlAdvancedAge.append("                    ad.pkAction = a.pkAction");
		sqlAdvancedAge.append("               AND a.pkBuilding = b.pkBuilding");
		sqlAdvancedAge.append("               AND ad.meet >= ?");
		sqlAdvancedAge.append("               AND ad.meet <= ?");
		sqlAdvancedAge.append("               AND a.type = 'AdvancedAge'");
		sqlAdvancedAge.append("               UNION");
		sqlAdvancedAge.append("                    SELECT");
		sqlAdvancedAge.append("                         b.`name`,");
		sqlAdvancedAge.append("                         1 AS peoplecount,");
		sqlAdvancedAge.append("                         a.pkAction,");
		sqlAdvancedAge.append("                         b.pkBuilding");
		sqlAdvancedAge.append("                    FROM");
		sqlAdvancedAge.append("                         sm_action_advancealone ad,");
		sqlAdvancedAge.append("                         sm_action a,");
		sqlAdvancedAge.append("                         cm_building b");
		sqlAdvancedAge.append("                    WHERE");
		sqlAdvancedAge.append("                         ad.pkAction = a.pkAction");
		sqlAdvancedAge.append("                    AND a.pkBuilding = b.pkBuilding");
		sqlAdvancedAge.append("                    AND ad.visit >= ?");
		sqlAdvancedAge.append("                    AND ad.visit <= ?");
		sqlAdvancedAge.append("                    AND a.type = 'AdvancedAge'");
		sqlAdvancedAge.append("     ) t");
		sqlAdvancedAge.append(" GROUP BY");
		sqlAdvancedAge.append("     pkBuilding");
		// Six positional parameters, bound as three (start, end) pairs in branch order: phone,
		// meet, visit. Reordering the branches keeps the pairing valid only because every pair is
		// the same.
		List<Object[]> listAdvancedAge = this.getSession().createSQLQuery(sqlAdvancedAge.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.setParameter(2, start)
				.setParameter(3, end)
				.setParameter(4, start)
				.setParameter(5, end)
				.list();

		// 独居关注
		StringBuffer sqlLivingAlone = new StringBuffer();
		// Uses the same action table and the same three date columns as the AdvancedAge query,
		// selecting type 'LivingAlone'. The UNION again makes the value a count of distinct
		// actions per building.
		sqlLivingAlone.append("SELECT");
		sqlLivingAlone.append("     t. NAME,");
		sqlLivingAlone.append("     sum(peoplecount)");
		sqlLivingAlone.append("FROM");
		sqlLivingAlone.append("     (");
		sqlLivingAlone.append("          SELECT");
		sqlLivingAlone.append("               b.`name`,");
		sqlLivingAlone.append("               1 AS peoplecount,");
		sqlLivingAlone.append("               a.pkAction,");
		sqlLivingAlone.append("               b.pkBuilding");
		sqlLivingAlone.append("          FROM");
		sqlLivingAlone.append("               sm_action_advancealone ad,");
		sqlLivingAlone.append("               sm_action a,");
		sqlLivingAlone.append("               cm_building b");
		sqlLivingAlone.append("          WHERE");
		sqlLivingAlone.append("               ad.pkAction = a.pkAction");
		sqlLivingAlone.append("          AND a.pkBuilding = b.pkBuilding");
		sqlLivingAlone.append("          AND ad.phone >= ?");
		sqlLivingAlone.append("          AND ad.phone <= ?");
		sqlLivingAlone.append("          AND a.type = 'LivingAlone'");
		sqlLivingAlone.append("          UNION");
		sqlLivingAlone.append("               SELECT");
		sqlLivingAlone.append("                    b.`name`,");
		sqlLivingAlone.append("                    1 AS peoplecount,");
		sqlLivingAlone.append("                    a.pkAction,");
		sqlLivingAlone.append("                    b.pkBuilding");
		sqlLivingAlone.append("               FROM");
		sqlLivingAlone.append("                    sm_action_advancealone ad,");
		sqlLivingAlone.append("                    sm_action a,");
		sqlLivingAlone.append("                    cm_building b");
		sqlLivingAlone.append("               WHERE");
		sqlLivingAlone.append("                    ad.pkAction = a.pkAction");
		sqlLivingAlone.append("               AND a.pkBuilding = b.pkBuilding");
		sqlLivingAlone.append("               AND ad.meet >= ?");
		sqlLivingAlone.append("               AND ad.meet <= ?");
		sqlLivingAlone.append("               AND a.type = 'LivingAlone'");
		sqlLivingAlone.append("               UNION");
		sqlLivingAlone.append("                    SELECT");
		sqlLivingAlone.append("                         b.`name`,");
		sqlLivingAlone.append("                         1 AS peoplecount,");
		sqlLivingAlone.append("                         a.pkAction,");
		sqlLivingAlone.append("                         b.pkBuilding");
		sqlLivingAlone.append("                    FROM");
		sqlLivingAlone.append("                         sm_action_advancealone ad,");
		sqlLivingAlone.append("                         sm_action a,");
		sqlLivingAlone.append("                         cm_building b");
		sqlLivingAlone.append("                    WHERE");
		sqlLivingAlone.append("                         ad.pkAction = a.pkAction");
		sqlLivingAlone.append("                    AND a.pkBuilding = b.pkBuilding");
		sqlLivingAlone.append("                    AND ad.visit >= ?");
		sqlLivingAlone.append("                    AND ad.visit <= ?");
		sqlLivingAlone.append("                    AND a.type = 'LivingAlone'");
		sqlLivingAlone.append("     ) t");
		sqlLivingAlone.append(" GROUP BY");
		sqlLivingAlone.append("     pkBuilding");
		// Three (start, end) pairs, one for each UNION branch, in phone, meet, visit order.
		List<Object[]> listLivingAlone = this.getSession().createSQLQuery(sqlLivingAlone.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.setParameter(2, start)
				.setParameter(3, end)
				.setParameter(4, start)
				.setParameter(5, end)
				.list();

		// 会员关注
		StringBuffer sqlMemberConcern = new StringBuffer();
		// Same distinct-action counting as the two queries above, but over the member-concern
		// action table with type 'MemberConcern'.
		sqlMemberConcern.append("SELECT");
		sqlMemberConcern.append("     t. NAME,");
		sqlMemberConcern.append("     sum(peoplecount)");
		sqlMemberConcern.append("FROM");
		sqlMemberConcern.append("     (");
		sqlMemberConcern.append("          SELECT");
		sqlMemberConcern.append("               b.`name`,");
		sqlMemberConcern.append("               1 AS peoplecount,");
		sqlMemberConcern.append("               a.pkAction,");
		sqlMemberConcern.append("               b.pkBuilding");
		sqlMemberConcern.append("          FROM");
		sqlMemberConcern.append("               sm_action_memberconcern mc,");
		sqlMemberConcern.append("               sm_action a,");
		sqlMemberConcern.append("               cm_building b");
		sqlMemberConcern.append("          WHERE");
		sqlMemberConcern.append("               mc.pkAction = a.pkAction");
		sqlMemberConcern.append("          AND a.pkBuilding = b.pkBuilding");
		sqlMemberConcern.append("          AND mc.phone >= ?");
		sqlMemberConcern.append("          AND mc.phone <= ?");
		sqlMemberConcern.append("          AND a.type = 'MemberConcern'");
		sqlMemberConcern.append("          UNION");
		sqlMemberConcern.append("               SELECT");
		sqlMemberConcern.append("                    b.`name`,");
		sqlMemberConcern.append("                    1 AS peoplecount,");
		sqlMemberConcern.append("                    a.pkAction,");
		sqlMemberConcern.append("                    b.pkBuilding");
		sqlMemberConcern.append("               FROM");
		sqlMemberConcern.append("                    sm_action_memberconcern mc,");
		sqlMemberConcern.append("                    sm_action a,");
		sqlMemberConcern.append("                    cm_building b");
		sqlMemberConcern.append("               WHERE");
		sqlMemberConcern.append("                    mc.pkAction = a.pkAction");
		sqlMemberConcern.append("               AND a.pkBuilding = b.pkBuilding");
		sqlMemberConcern.append("               AND mc.meet >= ?");
		sqlMemberConcern.append("               AND mc.meet <= ?");
		sqlMemberConcern.append("               AND a.type = 'MemberConcern'");
		sqlMemberConcern.append("               UNION");
		sqlMemberConcern.append("                    SELECT");
		sqlMemberConcern.append("                         b.`name`,");
		sqlMemberConcern.append("                         1 AS peoplecount,");
		sqlMemberConcern.append("                         a.pkAction,");
		sqlMemberConcern.append("                         b.pkBuilding");
		sqlMemberConcern.append("                    FROM");
		sqlMemberConcern.append("                         sm_action_memberconcern mc,");
		sqlMemberConcern.append("                         sm_action a,");
		sqlMemberConcern.append("                         cm_building b");
		sqlMemberConcern.append("                    WHERE");
		sqlMemberConcern.append("                         mc.pkAction = a.pkAction");
		sqlMemberConcern.append("                    AND a.pkBuilding = b.pkBuilding");
		sqlMemberConcern.append("                    AND mc.visit >= ?");
		sqlMemberConcern.append("                    AND mc.visit <= ?");
		sqlMemberConcern.append("                    AND a.type = 'MemberConcern'");
		sqlMemberConcern.append("     ) t");
		sqlMemberConcern.append(" GROUP BY");
		sqlMemberConcern.append("     pkBuilding");
		// As above, the six placeholders are filled as three identical (start, end) pairs.
		List<Object[]> listMemberConcern = this.getSession().createSQLQuery(sqlMemberConcern.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.setParameter(2, start)
				.setParameter(3, end)
				.setParameter(4, start)
				.setParameter(5, end)
				.list();

		// 代购物
		StringBuffer sqlGenerationShopping = new StringBuffer();
		// Counts shopping applications per building by application date, reaching the building
		// through member, signing and room.
		sqlGenerationShopping.append("SELECT");
		sqlGenerationShopping.append("     b.`name`,");
		sqlGenerationShopping.append("     count(1)");
		sqlGenerationShopping.append("FROM");
		sqlGenerationShopping.append("     life_generationshoppingapplication gsa,");
		sqlGenerationShopping.append("     mem_member m,");
		sqlGenerationShopping.append("     sale_membersigning ms,");
		sqlGenerationShopping.append("     cm_room r,");
		sqlGenerationShopping.append("     cm_building b");
		sqlGenerationShopping.append(" WHERE");
		sqlGenerationShopping.append("     gsa.pkMember = m.pkMember");
		sqlGenerationShopping.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlGenerationShopping.append(" AND ms.pkRoom = r.pkRoom");
		sqlGenerationShopping.append(" AND r.pkBuilding = b.pkBuilding");
		sqlGenerationShopping.append(" AND gsa.applicationDate >= ?");
		sqlGenerationShopping.append(" AND gsa.applicationDate <= ?");
		sqlGenerationShopping.append("GROUP BY");
		sqlGenerationShopping.append("     b.pkBuilding");
		List<Object[]> listGenerationShopping = this.getSession()
				.createSQLQuery(sqlGenerationShopping.toString()).setParameter(0, start).setParameter(1, end).list();

		// 报修数据
		StringBuffer sqlRepairData = new StringBuffer();
		// Counts repair detail rows, not repairs, per apartment building. A repair reaches its
		// building through its place and that place's room, not through a member.
		sqlRepairData.append("SELECT");
		sqlRepairData.append("     b.`name`,");
		sqlRepairData.append("     COUNT(1)");
		sqlRepairData.append("FROM");
		sqlRepairData.append("     prop_repair rp,");
		sqlRepairData.append("     cm_place p,");
		sqlRepairData.append("     cm_room r,");
		sqlRepairData.append("     cm_building b, ");
		sqlRepairData.append("     prop_repair_detail rd ");
		sqlRepairData.append(" WHERE");
		sqlRepairData.append("     rp.pkPlace = p.pkPlace");
		sqlRepairData.append(" AND p.pkRoom = r.pkRoom");
		// Joining the detail table means a repair with two 'RepairClaiming' detail rows in the
		// range adds 2 to its building.
		sqlRepairData.append(" AND rp.pkRepair = rd.pkRepair");
		sqlRepairData.append(" AND rd.operateType = 'RepairClaiming'");
		sqlRepairData.append(" AND r.pkBuilding = b.pkBuilding");
		// Unlike the member-based queries, this one filters to apartment buildings in SQL. The
		// date range applies to the detail's createDate, not to the repair record.
		sqlRepairData.append(" AND b.useType = 'Apartment'");
		sqlRepairData.append("AND rd.createDate >= ?");
		sqlRepairData.append("AND rd.createDate <= ?");
		sqlRepairData.append("GROUP BY");
		sqlRepairData.append("     b.pkBuilding");
		List<Object[]> listRepairData = this.getSession().createSQLQuery(sqlRepairData.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.list();

		// 维修确认
		StringBuffer sqlRepairConfirm = new StringBuffer();
		// Counts 'Confirmed' detail rows per apartment building, but only for repairs whose flow
		// status is 'Finish'. A confirmed repair that is still open is not counted.
		sqlRepairConfirm.append("SELECT");
		sqlRepairConfirm.append("     b.`name`,");
		sqlRepairConfirm.append("     COUNT(1)");
		sqlRepairConfirm.append("FROM");
		sqlRepairConfirm.append("     prop_repair rp, ");
		sqlRepairConfirm.append("     cm_place p, ");
		sqlRepairConfirm.append("     cm_room r, ");
		sqlRepairConfirm.append("     cm_building b, ");
		sqlRepairConfirm.append("     prop_repair_detail rd ");
		sqlRepairConfirm.append(" WHERE");
		sqlRepairConfirm.append("     rp.pkPlace = p.pkPlace ");
		sqlRepairConfirm.append(" AND rp.pkRepair = rd.pkRepair ");
		sqlRepairConfirm.append(" AND rd.operateType = 'Confirmed' ");
		sqlRepairConfirm.append(" AND p.pkRoom = r.pkRoom");
		sqlRepairConfirm.append(" AND r.pkBuilding = b.pkBuilding ");
		sqlRepairConfirm.append(" AND b.useType = 'Apartment' ");
		sqlRepairConfirm.append(" AND rp.flowStatus = 'Finish' ");
		// The range is checked on the detail row's creation date, so the value reflects when
		// confirmations were recorded within the range.
		sqlRepairConfirm.append(" AND rd.createDate >= ? ");
		sqlRepairConfirm.append(" AND rd.createDate <= ? ");
		sqlRepairConfirm.append("GROUP BY");
		sqlRepairConfirm.append("     b.pkBuilding");
		List<Object[]> listRepairConfirm = this.getSession().createSQLQuery(sqlRepairConfirm.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.list();

		// 健康记录
		String healthCountSql = "select b.name, sum(i) from mem_member m join ( select pkMember, count(1) as i from ( select dh.pkMember from health_diseasehistory dh where dh.diseaseTime >= :start and dh.diseaseTime <= :end union all select er.pkMember from health_examinationrecord er where er.date >= :start and er.date <= :end union all select pr.pkMember from health_patientregistration pr where pr.checkInDate >= :start and pr.checkInDate <= :end union all select dr.pkMember from mem_dailyrecord dr where dr.type = 'Health' and dr.date >= :start and dr.date <= :end union all select mr.pkMember from health_medicalrecords mr where mr.date >= :start and mr.date <= :end union all select pt.pkMember from health_pharmacytakenotes pt where pt.startTime >= :start and pt.startTime <= :end ) v where pkMember is not null group by pkMember ) vv on m.pkMember = vv.pkMember, sale_membersigning ms, cm_room r, cm_building b where m.pkMemberSigning = ms.pkMemberSigning and ms.pkRoom = r.pkRoom and r.pkBuilding = b.pkBuilding group by  b.name order by  b.orderCode; ";
		// Works like the life-record query, with six sources: disease history, examination
		// records, patient registrations, 'Health' daily records, medical records and medication
		// notes. Null member keys are dropped before the per-member count, and per-member counts
		// are summed per building name.
		List<Object[]> listHealthyRecord = this.getSession().createSQLQuery(healthCountSql)
				.setParameter("start", start)
				.setParameter("end", end)
				.list();

		// 健康数据
		StringBuffer sqlHealthyExamData = new StringBuffer();
		// Counts exam data rows per building, filtered on each row's createDate.
		sqlHealthyExamData.append("SELECT");
		sqlHealthyExamData.append("     b.`name`,");
		sqlHealthyExamData.append("     COUNT(1)");
		sqlHealthyExamData.append("FROM");
		sqlHealthyExamData.append("     health_examdata e,");
		sqlHealthyExamData.append("     health_examdatatype et,");
		sqlHealthyExamData.append("     mem_member m,");
		sqlHealthyExamData.append("     sale_membersigning ms,");
		sqlHealthyExamData.append("     cm_room r,");
		sqlHealthyExamData.append("     cm_building b");
		sqlHealthyExamData.append(" WHERE");
		sqlHealthyExamData.append("     e.pkMember = m.pkMember");
		// This inner join also drops exam data whose type key matches no row in the type table,
		// even though no column of the type table is selected.
		sqlHealthyExamData.append(" AND e.pkHealthExamDataType = et.pkHealthExamDataType");
		sqlHealthyExamData.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlHealthyExamData.append(" AND ms.pkRoom = r.pkRoom");
		sqlHealthyExamData.append(" AND r.pkBuilding = b.pkBuilding");
		sqlHealthyExamData.append(" AND e.createDate >= ?");
		sqlHealthyExamData.append("AND e.createDate <= ?");
		sqlHealthyExamData.append("GROUP BY");
		sqlHealthyExamData.append("     b.pkBuilding");
		List<Object[]> listHealthyExamData = this.getSession().createSQLQuery(sqlHealthyExamData.toString())
				.setParameter(0, start)
				.setParameter(1, end)
				.list();

		// 家庭医生巡检
		StringBuffer sqlStatusDetail = new StringBuffer();
		// Counts doctor evaluations per building, filtered on updateTime rather than a creation
		// date. An evaluation therefore falls in whichever range contains its last update.
		sqlStatusDetail.append("SELECT");
		sqlStatusDetail.append("     b.`name`,");
		sqlStatusDetail.append("     count(1)");
		sqlStatusDetail.append("FROM");
		sqlStatusDetail.append("     health_doctorevaluation de,");
		sqlStatusDetail.append("     mem_member m,");
		sqlStatusDetail.append("     sale_membersigning ms,");
		sqlStatusDetail.append("     cm_room r,");
		sqlStatusDetail.append("     cm_building b");
		sqlStatusDetail.append(" WHERE");
		sqlStatusDetail.append("      de.pkMember = m.pkMember");
		sqlStatusDetail.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlStatusDetail.append(" AND ms.pkRoom = r.pkRoom");
		sqlStatusDetail.append(" AND r.pkBuilding = b.pkBuilding");
		sqlStatusDetail.append(" AND de.updateTime >= ?");
		sqlStatusDetail.append(" AND de.updateTime <= ?");
		sqlStatusDetail.append("GROUP BY");
		sqlStatusDetail.append("     b.pkBuilding");
		List<Object[]> listStatusDetail = this.getSession().createSQLQuery(sqlStatusDetail.toString())
				.setParameter(0, start).setParameter(1, end).list();

		// 陪同就医
		StringBuffer sqlAccompanyHospitalize = new StringBuffer();
		// Counts accompanied hospital visits per building by the visit's date column.
		sqlAccompanyHospitalize.append("SELECT");
		sqlAccompanyHospitalize.append("     b.`name`,");
		sqlAccompanyHospitalize.append("     count(1)");
		sqlAccompanyHospitalize.append("FROM");
		sqlAccompanyHospitalize.append("     health_accompanyhospitalize ah,");
		sqlAccompanyHospitalize.append("     mem_member m,");
		sqlAccompanyHospitalize.append("     sale_membersigning ms,");
		sqlAccompanyHospitalize.append("     cm_room r,");
		sqlAccompanyHospitalize.append("     cm_building b");
		sqlAccompanyHospitalize.append(" WHERE");
		sqlAccompanyHospitalize.append("      ah.pkMember = m.pkMember");
		sqlAccompanyHospitalize.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlAccompanyHospitalize.append(" AND ms.pkRoom = r.pkRoom");
		sqlAccompanyHospitalize.append(" AND r.pkBuilding = b.pkBuilding");
		sqlAccompanyHospitalize.append(" AND ah.date >= ?");
		sqlAccompanyHospitalize.append(" AND ah.date <= ?");
		sqlAccompanyHospitalize.append("GROUP BY");
		sqlAccompanyHospitalize.append("     b.pkBuilding");
		List<Object[]> listAccompanyHospitalize = this.getSession().createSQLQuery(sqlAccompanyHospitalize.toString())
				.setParameter(0, start).setParameter(1, end).list();

		// 专属陪同就医
		StringBuffer sqlProMemberConcern = new StringBuffer();
		// Counts the proprietary accompaniment records per building by creation date, through the
		// usual member → signing → room → building chain.
		sqlProMemberConcern.append("SELECT");
		sqlProMemberConcern.append("     b.`name`,");
		sqlProMemberConcern.append("     count(1)");
		sqlProMemberConcern.append("FROM");
		sqlProMemberConcern.append("     health_proprietaryaccompanyhospitalize p,");
		sqlProMemberConcern.append("     mem_member m,");
		sqlProMemberConcern.append("     sale_membersigning ms,");
		sqlProMemberConcern.append("     cm_room r,");
		sqlProMemberConcern.append("     cm_building b");
		sqlProMemberConcern.append(" WHERE");
		sqlProMemberConcern.append("     p.pkMember = m.pkMember");
		sqlProMemberConcern.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlProMemberConcern.append(" AND ms.pkRoom = r.pkRoom");
		sqlProMemberConcern.append(" AND r.pkBuilding = b.pkBuilding");
		sqlProMemberConcern.append(" AND p.createDate >= ?");
		sqlProMemberConcern.append(" AND p.createDate <= ?");
		sqlProMemberConcern.append("GROUP BY");
		sqlProMemberConcern.append("     b.pkBuilding");
		List<Object[]> listProMemberConcern = this.getSession().createSQLQuery(sqlProMemberConcern.toString())
				.setParameter(0, start).setParameter(1, end).list();

		// 代配药
		StringBuffer sqlBuyMedicine = new StringBuffer();
		// Counts medicine purchase records per building by their date column.
		sqlBuyMedicine.append("SELECT");
		sqlBuyMedicine.append("     b.`name`,");
		sqlBuyMedicine.append("     count(1)");
		sqlBuyMedicine.append("FROM");
		sqlBuyMedicine.append("     health_buymedicine bm,");
		sqlBuyMedicine.append("     mem_member m,");
		sqlBuyMedicine.append("     sale_membersigning ms,");
		sqlBuyMedicine.append("     cm_room r,");
		sqlBuyMedicine.append("     cm_building b");
		sqlBuyMedicine.append(" WHERE");
		sqlBuyMedicine.append("      bm.pkMember = m.pkMember");
		sqlBuyMedicine.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlBuyMedicine.append(" AND ms.pkRoom = r.pkRoom");
		sqlBuyMedicine.append(" AND r.pkBuilding = b.pkBuilding");
		sqlBuyMedicine.append(" AND bm.date >= ?");
		sqlBuyMedicine.append(" AND bm.date <= ?");
		sqlBuyMedicine.append("GROUP BY");
		sqlBuyMedicine.append("     b.pkBuilding");
		List<Object[]> listBuyMedicine = this.getSession().createSQLQuery(sqlBuyMedicine.toString())
				.setParameter(0, start).setParameter(1, end).list();

		// 活动报名
		StringBuffer sqlActivitySignup = new StringBuffer();
		// Counts sign-ups per building, but the range is applied to the activity's start time, not
		// the sign-up time. A sign-up made earlier for an activity starting inside the range is
		// counted.
		sqlActivitySignup.append("SELECT");
		sqlActivitySignup.append("     b.`name`,");
		sqlActivitySignup.append("     COUNT(1)");
		sqlActivitySignup.append("FROM");
		sqlActivitySignup.append("     hpy_activitysignup asp,");
		sqlActivitySignup.append("     hpy_activity a,");
		sqlActivitySignup.append("     mem_member m,");
		sqlActivitySignup.append("     sale_membersigning ms,");
		sqlActivitySignup.append("     cm_room r,");
		sqlActivitySignup.append("     cm_building b");
		sqlActivitySignup.append(" WHERE");
		sqlActivitySignup.append("     asp.pkActivity = a.pkActivity");
		sqlActivitySignup.append(" AND asp.pkMember = m.pkMember");
		sqlActivitySignup.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlActivitySignup.append(" AND ms.pkRoom = r.pkRoom");
		sqlActivitySignup.append(" AND r.pkBuilding = b.pkBuilding");
		sqlActivitySignup.append(" AND a.activityStartTime >= ?");
		sqlActivitySignup.append(" AND a.activityStartTime <= ?");
		sqlActivitySignup.append("GROUP BY");
		sqlActivitySignup.append("     b.pkBuilding");
		List<Object[]> listActivitySignup = this.getSession().createSQLQuery(sqlActivitySignup.toString())
				.setParameter(0, start).setParameter(1, end).list();

		// 快乐记录
		StringBuffer sqlHapRec = new StringBuffer();
		// Counts daily records of type 'Happy' per building. 'Life' and 'Health' daily records are
		// counted instead inside the life and health unions above.
		sqlHapRec.append("SELECT");
		sqlHapRec.append("     b.`name`,");
		sqlHapRec.append("     count(1)");
		sqlHapRec.append("FROM");
		sqlHapRec.append("     mem_dailyrecord dr,");
		sqlHapRec.append("     mem_member m,");
		sqlHapRec.append("     sale_membersigning ms,");
		sqlHapRec.append("     cm_room r,");
		sqlHapRec.append("     cm_building b");
		sqlHapRec.append(" WHERE dr.type = 'Happy' ");
		sqlHapRec.append(" AND dr.pkMember = m.pkMember");
		sqlHapRec.append(" AND m.pkMemberSigning = ms.pkMemberSigning");
		sqlHapRec.append(" AND ms.pkRoom = r.pkRoom");
		sqlHapRec.append(" AND r.pkBuilding = b.pkBuilding");
		sqlHapRec.append(" AND dr.date >= ?");
		sqlHapRec.append(" AND dr.date <= ?");
		sqlHapRec.append("GROUP BY");
		sqlHapRec.append("     b.pkBuilding");
		List<Object[]> listHapRec = this.getSession().createSQLQuery(sqlHapRec.toString())
				.setParameter(0, start).setParameter(1, end).list();

		// Totals add only values that were matched to a listed apartment building. Rows for other
		// buildings stay unmatched in their lists and never reach a total.
		int lifeRecordSum = 0;
		int healthyRecordSum = 0;
		int healthyExamDataSum = 0;
		int repairDataSum = 0;
		int repairConfirmSum = 0;
		int activitySignupSum = 0;
		int generationShoppingSum = 0;
		int buyMedicineSum = 0;
		int accompanyHospitalizeSum = 0;
		int familyCommunicationSum = 0;
		int advancedAgeSum = 0;
		int livingAloneSum = 0;
		int memberConcernSum = 0;
		int proMemberConcernSum = 0;
		// statusDetail and hapRec hold totals like the other counters here: the doctor-inspection
		// total and the happy-record total.
		int statusDetail = 0;
		int hapRec = 0;

		// 将类型与楼栋遍历
		for (int i = 0; i < listBuilding.size(); i++) {
			// objBuilding[0] is the building name, which is used both as the cell column and as
			// the match key. It must be non-null because toString is called on it.
			Object[] objBuilding = listBuilding.get(i);
			// 生活记录
			ServiceMonthReport smr1 = new ServiceMonthReport();
			// obj is reused by all sixteen categories in this iteration. Each block overwrites it
			// before reading it.
			Object[] obj = null;
			// The emptiness check is required because moveToHead reads index 0 unconditionally,
			// which would throw on an empty list.
			if (!listLifeRecord.isEmpty()) {//不为空
				// moveToHead returns the head row whether or not a match was found, so the name
				// comparison on the next line decides whether the row belongs to this building.
				obj = moveToHead(listLifeRecord, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					// On a match the column comes from the result row, which is the same text as
					// the building name just compared.
					smr1.setCol(obj[0].toString());
					smr1.setRow("生活记录");
					smr1.setValue(obj[1].toString());
					// The count is parsed from its text form. A value whose text is not a whole
					// number would throw NumberFormatException and abort the whole report.
					lifeRecordSum += Integer.valueOf(obj[1].toString());
					// Removing the matched row keeps it from being matched again in a later
					// iteration.
					listLifeRecord.remove(0);
				} else {
					// No row for this building: the cell gets "0", and the list is left as
					// moveToHead rearranged it, with no row removed.
					smr1.setCol(objBuilding[0].toString());
					smr1.setRow("生活记录");
					smr1.setValue("0");
				}
			} else {
				// An empty result list means no building has records in this category, so every
				// building gets "0" here.
				smr1.setCol(objBuilding[0].toString());
				smr1.setRow("生活记录");
				smr1.setValue("0");
			}
			// Cells are appended in a fixed category order, so each building's block of 16 has the
			// same layout.
			list.add(smr1);

			// 家属沟通
			ServiceMonthReport smr2 = new ServiceMonthReport();
			// Same match-then-remove pattern as above, for family communications. Removing the
			// matched row shrinks the list so later buildings search fewer rows.
			if (!listFamilyCommunication.isEmpty()) {
				obj = moveToHead(listFamilyCommunication, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr2.setCol(obj[0].toString());
					smr2.setRow("家属沟通");
					smr2.setValue(obj[1].toString());
					familyCommunicationSum += Integer.valueOf(obj[1].toString());
					listFamilyCommunication.remove(0);
				} else {
					smr2.setCol(objBuilding[0].toString());
					smr2.setRow("家属沟通");
					smr2.setValue("0");
				}
			} else {
				smr2.setCol(objBuilding[0].toString());
				smr2.setRow("家属沟通");
				smr2.setValue("0");
			}
			list.add(smr2);

			// 高龄关注
			ServiceMonthReport smr3 = new ServiceMonthReport();
			// The value matched here is a count of distinct AdvancedAge actions, not of contacts,
			// because of the UNION in its query.
			if (!listAdvancedAge.isEmpty()) {
				obj = moveToHead(listAdvancedAge, objBuilding[0].toString());
				// 比较楼栋名称
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr3.setCol(obj[0].toString());
					smr3.setRow("高龄关注");
					smr3.setValue(obj[1].toString());
					advancedAgeSum += Integer.valueOf(obj[1].toString());
					// Removing index 0 is correct only because moveToHead has just placed the
					// matched row there.
					listAdvancedAge.remove(0);
				} else {
					smr3.setCol(objBuilding[0].toString());
					smr3.setRow("高龄关注");
					smr3.setValue("0");
				}
			} else {
				smr3.setCol(objBuilding[0].toString());
				smr3.setRow("高龄关注");
				smr3.setValue("0");
			}
			list.add(smr3);

			// 独居关注
			ServiceMonthReport smr4 = new ServiceMonthReport();
			if (!listLivingAlone.isEmpty()) {
				// The living-alone value also counts distinct actions. A building absent from the
				// action rows gets "0".
				obj = moveToHead(listLivingAlone, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr4.setCol(obj[0].toString());
					smr4.setRow("独居关注");
					smr4.setValue(obj[1].toString());
					livingAloneSum += Integer.valueOf(obj[1].toString());
					listLivingAlone.remove(0);
				} else {
					smr4.setCol(objBuilding[0].toString());
					smr4.setRow("独居关注");
					smr4.setValue("0");
				}
			} else {
				smr4.setCol(objBuilding[0].toString());
				smr4.setRow("独居关注");
				smr4.setValue("0");
			}
			list.add(smr4);

			// 会员关注
			ServiceMonthReport smr5 = new ServiceMonthReport();
			if (!listMemberConcern.isEmpty()) {
				// Member-concern rows are keyed by the action's building name, with no member
				// join, so they match directly against the building list.
				obj = moveToHead(listMemberConcern, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr5.setCol(obj[0].toString());
					smr5.setRow("会员关注");
					smr5.setValue(obj[1].toString());
					memberConcernSum += Integer.valueOf(obj[1].toString());
					listMemberConcern.remove(0);
				} else {
					smr5.setCol(objBuilding[0].toString());
					smr5.setRow("会员关注");
					smr5.setValue("0");
				}
			} else {
				smr5.setCol(objBuilding[0].toString());
				smr5.setRow("会员关注");
				smr5.setValue("0");
			}
			list.add(smr5);

			// 代购物
			ServiceMonthReport smr6 = new ServiceMonthReport();
			if (!listGenerationShopping.isEmpty()) {
				// Shopping rows that belong to non-apartment buildings are never matched here and
				// are left in the list.
				obj = moveToHead(listGenerationShopping, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr6.setCol(obj[0].toString());
					smr6.setRow("代购物");
					smr6.setValue(obj[1].toString());
					generationShoppingSum += Integer.valueOf(obj[1].toString());
					listGenerationShopping.remove(0);
				} else {
					smr6.setCol(objBuilding[0].toString());
					smr6.setRow("代购物");
					smr6.setValue("0");
				}
			} else {
				smr6.setCol(objBuilding[0].toString());
				smr6.setRow("代购物");
				smr6.setValue("0");
			}
			list.add(smr6);

			// 维修
			ServiceMonthReport smr7 = new ServiceMonthReport();
			if (!listRepairData.isEmpty()) {
				// Repair rows are already limited to apartment buildings, so for each listed
				// building this match can only miss when it had no claims.
				obj = moveToHead(listRepairData, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr7.setCol(obj[0].toString());
					smr7.setRow("维修");
					smr7.setValue(obj[1].toString());
					repairDataSum += Integer.valueOf(obj[1].toString());
					listRepairData.remove(0);
				} else {
					smr7.setCol(objBuilding[0].toString());
					smr7.setRow("维修");
					smr7.setValue("0");
				}
			} else {
				smr7.setCol(objBuilding[0].toString());
				smr7.setRow("维修");
				smr7.setValue("0");
			}
			list.add(smr7);

			// 维修确认
			ServiceMonthReport smr8 = new ServiceMonthReport();
			if (!listRepairConfirm.isEmpty()) {
				// Only finished, confirmed repairs reach this cell, so this value can be lower
				// than the repair cell above for the same building.
				obj = moveToHead(listRepairConfirm, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr8.setCol(obj[0].toString());
					smr8.setRow("维修确认");
					smr8.setValue(obj[1].toString());
					repairConfirmSum += Integer.valueOf(obj[1].toString());
					listRepairConfirm.remove(0);
				} else {
					smr8.setCol(objBuilding[0].toString());
					smr8.setRow("维修确认");
					smr8.setValue("0");
				}
			} else {
				smr8.setCol(objBuilding[0].toString());
				smr8.setRow("维修确认");
				smr8.setValue("0");
			}
			list.add(smr8);

			// 健康记录
			ServiceMonthReport smr9 = new ServiceMonthReport();
			if (!listHealthyRecord.isEmpty()) {
				// Health-record rows come from the six-source union and are grouped by name, so a
				// building name appears at most once in this list.
				obj = moveToHead(listHealthyRecord, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr9.setCol(obj[0].toString());
					smr9.setRow("健康记录");
					smr9.setValue(obj[1].toString());
					healthyRecordSum += Integer.valueOf(obj[1].toString());
					listHealthyRecord.remove(0);
				} else {
					smr9.setCol(objBuilding[0].toString());
					smr9.setRow("健康记录");
					smr9.setValue("0");
				}
			} else {
				smr9.setCol(objBuilding[0].toString());
				smr9.setRow("健康记录");
				smr9.setValue("0");
			}
			list.add(smr9);

			// 健康数据
			ServiceMonthReport smr10 = new ServiceMonthReport();
			if (!listHealthyExamData.isEmpty()) {
				// Matching, summing and removal follow the same rules as the other categories.
				obj = moveToHead(listHealthyExamData, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr10.setCol(obj[0].toString());
					smr10.setRow("健康数据");
					smr10.setValue(obj[1].toString());
					healthyExamDataSum += Integer.valueOf(obj[1].toString());
					listHealthyExamData.remove(0);
				} else {
					smr10.setCol(objBuilding[0].toString());
					smr10.setRow("健康数据");
					smr10.setValue("0");
				}
			} else {
				smr10.setCol(objBuilding[0].toString());
				smr10.setRow("健康数据");
				smr10.setValue("0");
			}
			list.add(smr10);

			// 家庭医生巡检
			ServiceMonthReport smr11 = new ServiceMonthReport();
			if (!listStatusDetail.isEmpty()) {
				// The doctor-inspection value is added to statusDetail, whose total row is
				// labelled 家庭医生巡检.
				obj = moveToHead(listStatusDetail, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr11.setCol(obj[0].toString());
					smr11.setRow("家庭医生巡检");
					smr11.setValue(obj[1].toString());
					statusDetail += Integer.valueOf(obj[1].toString());
					listStatusDetail.remove(0);
				} else {
					smr11.setCol(objBuilding[0].toString());
					smr11.setRow("家庭医生巡检");
					smr11.setValue("0");
				}
			} else {
				smr11.setCol(objBuilding[0].toString());
				smr11.setRow("家庭医生巡检");
				smr11.setValue("0");
			}
			list.add(smr11);

			// 陪同就医
			ServiceMonthReport smr12 = new ServiceMonthReport();
			if (!listAccompanyHospitalize.isEmpty()) {
				// Accompanied-visit counts come from the visit's own date column.
				obj = moveToHead(listAccompanyHospitalize, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr12.setCol(obj[0].toString());
					smr12.setRow("陪同就医");
					smr12.setValue(obj[1].toString());
					accompanyHospitalizeSum += Integer.valueOf(obj[1].toString());
					listAccompanyHospitalize.remove(0);
				} else {
					smr12.setCol(objBuilding[0].toString());
					smr12.setRow("陪同就医");
					smr12.setValue("0");
				}
			} else {
				smr12.setCol(objBuilding[0].toString());
				smr12.setRow("陪同就医");
				smr12.setValue("0");
			}
			list.add(smr12);

			// 专属陪同就医
			ServiceMonthReport smr13 = new ServiceMonthReport();
			if (!listProMemberConcern.isEmpty()) {
				// The proprietary accompaniment total accumulates in proMemberConcernSum, which
				// feeds the 专属陪同就医 total row.
				obj = moveToHead(listProMemberConcern, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr13.setCol(obj[0].toString());
					smr13.setRow("专属陪同就医");
					smr13.setValue(obj[1].toString());
					proMemberConcernSum += Integer.valueOf(obj[1].toString());
					listProMemberConcern.remove(0);
				} else {
					smr13.setCol(objBuilding[0].toString());
					smr13.setRow("专属陪同就医");
					smr13.setValue("0");
				}
			} else {
				smr13.setCol(objBuilding[0].toString());
				smr13.setRow("专属陪同就医");
				smr13.setValue("0");
			}
			list.add(smr13);

			// 代配药
			ServiceMonthReport smr14 = new ServiceMonthReport();
			if (!listBuyMedicine.isEmpty()) {
				// Medicine purchase counts are matched and removed like every other category.
				obj = moveToHead(listBuyMedicine, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr14.setCol(obj[0].toString());
					smr14.setRow("代配药");
					smr14.setValue(obj[1].toString());
					buyMedicineSum += Integer.valueOf(obj[1].toString());
					listBuyMedicine.remove(0);
				} else {
					smr14.setCol(objBuilding[0].toString());
					smr14.setRow("代配药");
					smr14.setValue("0");
				}
			} else {
				smr14.setCol(objBuilding[0].toString());
				smr14.setRow("代配药");
				smr14.setValue("0");
			}
			list.add(smr14);

			// 活动报名
			ServiceMonthReport smr15 = new ServiceMonthReport();
			if (!listActivitySignup.isEmpty()) {
				// The sign-up value counts registrations for activities that start in the range.
				obj = moveToHead(listActivitySignup, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr15.setCol(obj[0].toString());
					smr15.setRow("活动报名");
					smr15.setValue(obj[1].toString());
					activitySignupSum += Integer.valueOf(obj[1].toString());
					listActivitySignup.remove(0);
				} else {
					smr15.setCol(objBuilding[0].toString());
					smr15.setRow("活动报名");
					smr15.setValue("0");
				}
			} else {
				smr15.setCol(objBuilding[0].toString());
				smr15.setRow("活动报名");
				smr15.setValue("0");
			}
			list.add(smr15);

			// 快乐记录
			ServiceMonthReport smr16 = new ServiceMonthReport();
			if (!listHapRec.isEmpty()) {
				// Happy daily records accumulate in hapRec, which becomes the 快乐记录 total row.
				obj = moveToHead(listHapRec, objBuilding[0].toString());
				if (objBuilding[0].toString().equals(obj[0].toString())) {
					smr16.setCol(obj[0].toString());
					smr16.setRow("快乐记录");
					smr16.setValue(obj[1].toString());
					hapRec += Integer.valueOf(obj[1].toString());
					listHapRec.remove(0);
				} else {
					smr16.setCol(objBuilding[0].toString());
					smr16.setRow("快乐记录");
					smr16.setValue("0");
				}
			} else {
				smr16.setCol(objBuilding[0].toString());
				smr16.setRow("快乐记录");
				smr16.setValue("0");
			}
			list.add(smr16);
		}

		// 添加合计
		ServiceMonthReport smrsum = new ServiceMonthReport();
		// Total cells use 合计 as their column. Their category order differs from the per-building
		// order, so consumers should match by row label rather than by position.
		smrsum.setCol("合计");
		smrsum.setRow("生活记录");
		// Integer.valueOf(...).toString() renders the int total as decimal text. When every
		// building got "0", the total is "0".
		smrsum.setValue(Integer.valueOf(lifeRecordSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("健康记录");
		smrsum.setValue(Integer.valueOf(healthyRecordSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("健康数据");
		smrsum.setValue(Integer.valueOf(healthyExamDataSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("维修");
		smrsum.setValue(Integer.valueOf(repairDataSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("维修确认");
		smrsum.setValue(Integer.valueOf(repairConfirmSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("活动报名");
		smrsum.setValue(Integer.valueOf(activitySignupSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("代购物");
		smrsum.setValue(Integer.valueOf(generationShoppingSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("代配药");
		smrsum.setValue(Integer.valueOf(buyMedicineSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("陪同就医");
		smrsum.setValue(Integer.valueOf(accompanyHospitalizeSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("家属沟通");
		smrsum.setValue(Integer.valueOf(familyCommunicationSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");

		// Advanced-age total: the sum of distinct-action counts over the matched apartment
		// buildings.
		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("高龄关注");
		smrsum.setValue(Integer.valueOf(advancedAgeSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("独居关注");
		smrsum.setValue(Integer.valueOf(livingAloneSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("会员关注");
		smrsum.setValue(Integer.valueOf(memberConcernSum).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("专属陪同就医");
		smrsum.setValue(Integer.valueOf(proMemberConcernSum).toString());
		list.add(smrsum);

		// The doctor-inspection total is taken from statusDetail, which the loop fed from the
		// doctor evaluation rows.
		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("家庭医生巡检");
		smrsum.setValue(Integer.valueOf(statusDetail).toString());
		list.add(smrsum);

		smrsum = new ServiceMonthReport();
		smrsum.setCol("合计");
		smrsum.setRow("快乐记录");
		smrsum.setValue(Integer.valueOf(hapRec).toString());
		list.add(smrsum);

		// The caller receives building cells first, in the database's building order, followed by
		// the 16 total cells.
		return list;
	}

	/**
	 * 将楼栋名称相同的行移到列表首位，并返回首行
	 */
	private Object[] moveToHead(List<Object[]> rows, String name) {
		// Linear scan from index 0. It stops at the first row whose name equals the given name.
		for (int j = 0; j < rows.size(); j++) {
			if (name.equals(rows.get(j)[0].toString())) {
				// Moves the matched row to the front and shifts the earlier rows back by one.
				// Example: rows [A, B, C] with name C become [C, A, B].
				rows.add(0, rows.remove(j));
				// Only the first match moves. Any later row with the same name stays where it is
				// and can be matched in a later call.
				break;
			}
		}
		// Returns the front row even when nothing matched. With [A, B, C] and name D the list is
		// unchanged and A is returned. The list must be non-empty, or get(0) throws
		// IndexOutOfBoundsException.
		return rows.get(0);
	}

}
