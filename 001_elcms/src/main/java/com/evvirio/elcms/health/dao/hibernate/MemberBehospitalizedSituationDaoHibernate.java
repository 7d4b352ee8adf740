/*
 * Builds a per-building report of member counts by running two native SQL queries and merging
 * their rows. The first gives each building's key, name and count of members in Nursing status;
 * the second gives, for buildings with hospitalised members, two counts split by the hospital's
 * isCommunityHospital flag. Each merged row gets a total of its three counts, and a final summary
 * row adds up every column.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.health.dao.IMemberBehospitalizedSituationDao;
import com.evvirio.elcms.health.model.view.MemberBehospitalizedSituation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberBehospitalizedSituationDaoHibernate extends ReportDaoHibernate implements IMemberBehospitalizedSituationDao {

	@Override
	public List<MemberBehospitalizedSituation> query() {

		// Holds one row per building from the first query; list_total later copies it and appends
		// the summary row.
		List<MemberBehospitalizedSituation> list = new ArrayList<MemberBehospitalizedSituation>();
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" c.pkBuilding, ");
		sql.append(" d.name, ");
		sql.append(" SUM(CASE WHEN a.status = 'Nursing' THEN 1  ELSE 0 END) AS 'nursingCount' ");
		sql.append(" FROM ");
		sql.append(" mem_member a, ");
		sql.append(" sale_membersigning b, ");
		sql.append(" cm_room c, ");
		sql.append(" cm_building d ");
		sql.append(" WHERE a.pkMemberSigning = b.pkMemberSigning ");
		sql.append(" AND b.pkRoom = c.pkRoom ");
		sql.append(" AND c.pkBuilding = d.pkBuilding ");
		// Only buildings reached through a member's signing and room appear, so a building with no
		// members gets no row.
		sql.append(" GROUP BY c.pkBuilding ");
		sql.append(" ORDER BY c.pkBuilding ");

		// Rows come back grouped and ordered by pkBuilding; the merge
		// below depends on both lists sharing that order.
		List<Object[]> obj1 = this.getSession().createSQLQuery(sql.toString()).list();

		StringBuffer sql1 = new StringBuffer();
		sql1.append(" SELECT ");
		sql1.append(" c.pkBuilding, ");
		// Hospitals with isCommunityHospital TRUE go to the qhy count, while FALSE or NULL go to
		// the wy count, so each joined registration lands in exactly one of the two.
		sql1.append(" SUM(CASE WHEN f.isCommunityHospital = TRUE THEN 1  ELSE 0 END) AS 'behospitalizedCountqhy', ");
		sql1.append(" SUM(CASE WHEN f.isCommunityHospital = FALSE OR  f.isCommunityHospital IS NULL THEN 1  ELSE 0 END) AS 'behospitalizedCountwy' ");
		sql1.append(" FROM ");
		sql1.append(" mem_member a, ");
		sql1.append(" sale_membersigning b, ");
		sql1.append(" cm_room c, ");
		sql1.append(" cm_building d, ");
		sql1.append(" health_patientregistration e, ");
		sql1.append(" health_hospital f ");
		sql1.append(" WHERE a.pkMemberSigning = b.pkMemberSigning ");
		sql1.append(" AND b.pkRoom = c.pkRoom ");
		sql1.append(" AND c.pkBuilding = d.pkBuilding ");
		sql1.append(" AND a.pkMember = e.pkMember ");
		sql1.append(" AND e.pkHospital = f.pkHospital ");
		// Only members whose own status is Behospitalized and whose registration is BeInHospital
		// are counted, so obj2 can hold fewer rows than obj1.
		sql1.append(" AND e.status = 'BeInHospital' ");
		sql1.append(" AND a.status = 'Behospitalized' ");
		sql1.append(" GROUP BY c.pkBuilding ");
		sql1.append(" ORDER BY c.pkBuilding ");

		List<Object[]> obj2 = this.getSession().createSQLQuery(sql1.toString()).list();

		MemberBehospitalizedSituation memberBehospitalizedSituation;
		Object[] o;
		Object[] o1;
		// j is the cursor into obj2; it moves on only when obj2's current row matches the building
		// of the obj1 row being built.
		int j = 0;
		int colTotal = 0;

		for (int i = 0; i < obj1.size(); i++) {

			memberBehospitalizedSituation = new MemberBehospitalizedSituation();
			o = new Object[3];
			o1 = new Object[5];

			o = obj1.get(i);
			memberBehospitalizedSituation.setPkBuilding(Long.valueOf(o[0].toString()));
			memberBehospitalizedSituation.setBuilding(o[1].toString());
			memberBehospitalizedSituation.setNursingCount(Integer.valueOf(o[2].toString()));

			// With differing sizes, rows are matched by building key. Example: obj1 has buildings
			// 1, 2, 3 and obj2 only 2. Building 1 sees obj2[0] with key 2, no match, so zeros;
			// building 2 matches and j becomes 1; building 3 finds j past the end and also gets
			// zeros.
			if (obj1.size() != obj2.size()) {

				if (j < obj2.size()) {
					o1 = obj2.get(j);
					if (Integer.valueOf(o1[0].toString()).equals(Integer.valueOf(o[0].toString()))) {

						memberBehospitalizedSituation.setBehospitalizedCountqhy(Integer.valueOf(o1[1].toString()));
						memberBehospitalizedSituation.setBehospitalizedCountwy(Integer.valueOf(o1[2].toString()));
						j++;

					} else {
						memberBehospitalizedSituation.setBehospitalizedCountqhy(0);
						memberBehospitalizedSituation.setBehospitalizedCountwy(0);

					}
				} else {

					memberBehospitalizedSituation.setBehospitalizedCountqhy(0);
					memberBehospitalizedSituation.setBehospitalizedCountwy(0);
				}
			} else {

				// When the sizes are equal the rows are paired by position alone, without
				// comparing building keys.
				o1 = obj2.get(i);
				memberBehospitalizedSituation.setBehospitalizedCountqhy(Integer.valueOf(o1[1].toString()));
				memberBehospitalizedSituation.setBehospitalizedCountwy(Integer.valueOf(o1[2].toString()));
			}
			// Example: nursing 4, qhy 1 and wy 2 give a colTotal of 7.
			colTotal = memberBehospitalizedSituation.getNursingCount() + memberBehospitalizedSituation.getBehospitalizedCountqhy() + memberBehospitalizedSituation.getBehospitalizedCountwy();

			memberBehospitalizedSituation.setColTotal(colTotal);

			list.add(memberBehospitalizedSituation);

		}

		List<MemberBehospitalizedSituation> list_total = new ArrayList<MemberBehospitalizedSituation>();
		list_total.addAll(list);

		int rowTotalNursing = 0;
		int rowTotalBehospitalizedbsq = 0;
		int rowTotalBehospitalizedwy = 0;
		int rowTotalAndColTotal = 0;

		MemberBehospitalizedSituation m;

		// Sums each column over all building rows; rowTotalAndColTotal equals the sum of the other
		// three totals, since each colTotal is the sum of its own row.
		for (int i = 0; i < list.size(); i++) {

			m = list.get(i);

			rowTotalNursing = rowTotalNursing + m.getNursingCount();
			rowTotalBehospitalizedbsq = rowTotalBehospitalizedbsq + m.getBehospitalizedCountqhy();
			rowTotalBehospitalizedwy = rowTotalBehospitalizedwy + m.getBehospitalizedCountwy();
			rowTotalAndColTotal = rowTotalAndColTotal + m.getColTotal();

		}

		// The summary row has no pkBuilding, only a fixed label in the building field, and it is
		// appended last even when obj1 is empty, in which case every total is zero.
		MemberBehospitalizedSituation mb = new MemberBehospitalizedSituation();

		mb.setBuilding("合计");
		mb.setNursingCount(rowTotalNursing);
		mb.setBehospitalizedCountqhy(rowTotalBehospitalizedbsq);
		mb.setBehospitalizedCountwy(rowTotalBehospitalizedwy);
		mb.setColTotal(rowTotalAndColTotal);

		list_total.add(mb);

		return list_total;
	}
}
