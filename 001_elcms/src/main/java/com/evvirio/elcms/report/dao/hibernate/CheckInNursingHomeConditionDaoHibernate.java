/*
 * Counts confirmed check-in registrations per apartment building by type (CHECROUT, BUYINGDIRECT
 * and ROOMRESERVATION) and appends a total row. Two native SQL queries run through the inherited
 * Hibernate session: one lists the apartment buildings and the other sums registrations per
 * building. The building list drives the loop, and the sums are scanned for a row with the same
 * building name. Counts are passed to CheckInNursingHomeCondition as strings.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICheckInNursingHomeConditionDao;
import com.evvirio.elcms.report.vo.CheckInNursingHomeCondition;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CheckInNursingHomeConditionDaoHibernate extends ReportDaoHibernate implements ICheckInNursingHomeConditionDao {

	/**
	 * 入住条件
	 */
	@Override
	public List<CheckInNursingHomeCondition> query() {

		List<CheckInNursingHomeCondition> list = new ArrayList<CheckInNursingHomeCondition>();

		String buildingSql = "select name ,pkBuilding from cm_building where useType='Apartment'";

		@SuppressWarnings("unchecked")
		List<Object[]> buildingObj = getSession().createSQLQuery(buildingSql).list();
		// A registration counts only when its flowStatus is Confirm and its member is in one of
		// the six listed statuses. Building type is not filtered here, so rows for non-apartment
		// buildings find no match in the loop below.
		String sql = " select          bd.name,  sum(case when h.checkinType='CHECROUT' and h.flowStatus='Confirm' then 1 else 0 end) as checkOut ,  sum(case when h.checkinType='BUYINGDIRECT' and h.flowStatus='Confirm' then 1 else 0 end) as buyIngdirect ,  sum(case when h.checkinType='ROOMRESERVATION' and h.flowStatus='Confirm' then 1 else 0 end) as roomReservaTion       from health_checkinnursinghomeregistered  h left join mem_member m   on h.pkMember=m.pkMember ,                bd_personalinfo p ,                sale_membersigning ms,                cm_room r,                                cm_building bd                 where                    m.pkPersonalInfo = p.pkPersonalInfo                    and   ms.pkMemberSigning = m.pkMemberSigning\t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')                     and   r.pkRoom=ms.pkRoom                         and   r.pkBuilding=bd.pkBuilding\t\t\t\t\t  and\th.flowStatus='Confirm' \t                   group by bd.pkBuilding ,bd.name";
		@SuppressWarnings("unchecked")
		List<Object[]> objcheck = getSession().createSQLQuery(sql).list();
		Integer check[] = new Integer[buildingObj.size()];
		Integer buycheck[] = new Integer[buildingObj.size()];
		Integer roomcheck[] = new Integer[buildingObj.size()];
		int checkcount = 0;
		int buycheckcount = 0;
		int roomcheckcount = 0;
		// Every apartment building gets a row, with 0 for each count when it has no registrations.
		for (int i = 0; i < buildingObj.size(); i++) {
			int count = 0;
			Object[] obj = buildingObj.get(i);

			for (int j = 0; j < objcheck.size(); j++) {
				Object[] checko = objcheck.get(j);
				if (obj[0].equals(checko[0])) {
					check[i] = Integer.valueOf(checko[1].toString());
					buycheck[i] = Integer.valueOf(checko[2].toString());
					roomcheck[i] = Integer.valueOf(checko[3].toString());
					break;
				} else {
					count++;
					// count reaches the list size only when no sum row carries this building's
					// name, and the three counts are then set to 0.
					if (count == objcheck.size()) {
						check[i] = 0;
						buycheck[i] = 0;
						roomcheck[i] = 0;
					}
				}
			}
			// When objcheck is empty the inner loop never runs, so these checks supply the zeros.
			if (check[i] == null) {
				check[i] = 0;
			}
			if (buycheck[i] == null) {
				buycheck[i] = 0;
			}
			if (roomcheck[i] == null) {
				roomcheck[i] = 0;
			}
			// Running totals for the final row. For example, buildings with 3 and 2 check-outs
			// give a total of 5.
			checkcount = checkcount + check[i];

			buycheckcount = buycheckcount + buycheck[i];
			roomcheckcount = roomcheckcount + roomcheck[i];
			CheckInNursingHomeCondition checkinNursingHomeCondition = new CheckInNursingHomeCondition((String) obj[0], check[i] + "", buycheck[i] + "", roomcheck[i] + "");

			list.add(checkinNursingHomeCondition);
		}
		// The total row comes after all building rows. It is present even when there are no
		// buildings, with every count 0.
		CheckInNursingHomeCondition checkinNursingHomeConditioncount = new CheckInNursingHomeCondition("合计", checkcount + "", buycheckcount + "", roomcheckcount + "");
		list.add(checkinNursingHomeConditioncount);
		return list;
	}
}
