/*
 * Produces monthly per-building activity counts for a report over a half-open date range, with
 * start included and end excluded. Each method runs one native SQL query through the inherited
 * Hibernate session and returns its raw rows as [month label, building name, count]. All three
 * reach a building by the same join chain: member, member signing, room, building. The methods
 * share no state and can be called in any order.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberJournalDao;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberJournalDaoHibernate extends ReportDaoHibernate implements IMemberJournalDao {

	/**
	 * Counts family communication records per building. The month column shows only the month
	 * number, but rows are grouped by year and month, so a range longer than a year can give one
	 * building two rows with the same month label.
	 */
	@Override
	public List<Object[]> getCommunityCount(Date start, Date end) {
		// Rows are sorted by year-month and then by the building's orderCode. A communication
		// whose member has no signing, room or building is dropped by the inner joins.
		String communityCountSql = "select DATE_FORMAT(f.communicationTime,'%m') as date, b.name, count(pkfamilycommunication) from "
				+ "life_familycommunication f , mem_member m, sale_membersigning ms, cm_room r, cm_building b where "
				+ "f.communicationTime >= :start and f.communicationTime < :end and f.pkMember = m.pkMember and "
				+ "m.pkMemberSigning = ms.pkMemberSigning and ms.pkRoom = r.pkRoom and "
				+ "r.pkBuilding = b.pkBuilding group by b.name, DATE_FORMAT(f.communicationTime,'%Y-%m') " + 
				"order by DATE_FORMAT(f.communicationTime,'%Y-%m'), b.orderCode;";
		// Each named parameter appears once in this query and is bound to the Date passed in.
		List<Object[]> communityCountObj = getSession().createSQLQuery(communityCountSql).setParameter("start", start).setParameter("end", end).list();
		return communityCountObj;
	}

	/**
	 * Counts health-related events per building and month. The subquery collects one (member,
	 * date) row per event from nine sources, each already cut to the range.
	 */
	@Override
	public List<Object[]> getHealthCount(Date start, Date end) {
		// The inner grouping counts events per member per date, and the outer query sums them per
		// month and building. Months from different years are merged. Medical records and pharmacy
		// notes yield one row per linked disease detail, so a record with no linked detail adds
		// nothing. Daily records count here only when their type is 'Health'.
		String healthCountSql = "select DATE_FORMAT(vv.dates,'%m') as date, b.name, sum(i) from mem_member m join "
				+ "( "
				+ "select pkMember, count(1) as i, v.dates from "
				+ "( "
				+ "select de.pkMember, de.createDate as dates from health_examdata de where de.createDate >= :start and de.createDate < :end union all "
				+ "select dh.pkMember, dh.diseaseTime as dates from health_diseasehistory dh where dh.diseaseTime >= :start and dh.diseaseTime < :end union all "
				+ "select er.pkMember, er.date as dates from health_examinationrecord er where er.date >= :start and er.date < :end union all "
				+ "select pr.pkMember, pr.checkInDate as dates from health_patientregistration pr where pr.checkInDate >= :start and pr.checkInDate < :end union all "
				+ "select dr.pkMember, dr.date as dates from mem_dailyrecord dr where dr.type = 'Health' and dr.date >= :start and dr.date < :end union all  "
				+ "select mr.pkMember, mr.date as dates  "
				+ "from health_medicalrecords mr,  health_diseasedetail_medicalrecords hdm,  health_disease_detail hdd  "
				+ "where mr.date >= :start  "
				+ "and mr.date < :end  "
				+ "AND mr.pkMedicalRecords = hdm.pkMedicalRecords  "
				+ "AND hdd.pkDiseaseDetail = hdm.pkDiseaseDetail  "
				+ "union all  "
				+ "select pt.pkMember, pt.startTime as dates "
				+ "from health_pharmacytakenotes pt,  health_diseasedetail_pharmacytakenotes hdp, health_disease_detail hdd  "
				+ "where pt.startTime >= :start  "
				+ "and pt.startTime < :end  "
				+ "and pt.pkPharmacyTakeNotes = hdp.pkPharmacyTakeNotes  "
				+ "AND hdd.pkDiseaseDetail = hdp.pkDiseaseDetail  "
				+ "union all "
				+ "select de.pkMember, de.updateTime as dates from health_doctorevaluation de where de.updateTime >= :start and de.updateTime < :end "
				+ "UNION ALL "
				+ "SELECT ha.pkMember, ha.date AS dates FROM health_allergichistory ha WHERE ha.date >= :start AND ha.date < :end "
				+ ") v where pkMember is not null group by pkMember, dates "
				+ " ) vv on m.pkMember = vv.pkMember, sale_membersigning ms, cm_room r, cm_building b "
				+ "where m.pkMemberSigning = ms.pkMemberSigning and ms.pkRoom = r.pkRoom and r.pkBuilding = b.pkBuilding "
				+ "group by DATE_FORMAT(vv.dates,'%m'), b.name order by DATE_FORMAT(vv.dates,'%m'), b.orderCode; ";
		List<Object[]> healthCountObj = getSession().createSQLQuery(healthCountSql).setParameter("start", start).setParameter("end", end).list();
		return healthCountObj;
	}

	/**
	 * Counts life-related events per building and month, built the same way as the health count.
	 * The sources are go-out, visitor, shack-apply and daily records of type 'Life'.
	 */
	@Override
	public List<Object[]> getLifeCount(Date start, Date end) {
		// Example: a member with two go-out records and one visitor record on the same date gives
		// an inner row with i = 3, which adds 3 to that month's total for the member's building.
		String lifeCountSql = "select DATE_FORMAT(vv.dates,'%m') as date, b.name, sum(i) from mem_member m join "
				+ "( "
				+ "select pkMember, count(1) as i, v.dates from "
				+ "( "
				+ "select gr.pkMember, gr.outDate as dates from life_gooutrecord gr where gr.outDate >= :start and gr.outDate < :end union all "
				+ "select vr.pkMember, vr.visitorTime as dates from life_visitorrecord vr where vr.visitorTime >= :start and vr.visitorTime < :end union all "
				+ "select sa.pkMember, sa.nowDate as dates from life_shackapply sa where sa.nowDate >= :start and sa.nowDate < :end union all "
				+ "select dr.pkMember, dr.date as dates from mem_dailyrecord dr where dr.type = 'Life' and dr.date >= :start and dr.date < :end "
				+ ") v where pkMember is not null group by pkMember, dates "
				+ ") vv on m.pkMember = vv.pkMember, sale_membersigning ms, cm_room r, cm_building b "
				+ "where m.pkMemberSigning = ms.pkMemberSigning and ms.pkRoom = r.pkRoom and r.pkBuilding = b.pkBuilding "
				+ "group by DATE_FORMAT(vv.dates,'%m'), b.name order by DATE_FORMAT(vv.dates,'%m'), b.orderCode; ";
		List<Object[]> lifeCountObj = getSession().createSQLQuery(lifeCountSql).setParameter("start", start).setParameter("end", end).list();
		return lifeCountObj;
	}

}
