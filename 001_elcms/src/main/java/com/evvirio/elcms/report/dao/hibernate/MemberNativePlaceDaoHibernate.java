/*
 * Counts the members in the six listed statuses, grouped by native place. It returns a map from
 * division name to member count. One SQL statement returns the grouped rows, and the loop copies
 * them into the map.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberNativePlaceDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MemberNativePlaceDaoHibernate extends ReportDaoHibernate implements IMemberNativePlaceDao {

	@Override
	public Map<String, Integer> queryNativePlace() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("     a1.fullName,");
		sql.append("     count(1)");
		sql.append("FROM");
		sql.append("     bd_personalinfo p");
		sql.append(" LEFT JOIN bd_administrativedivision a ON p.nativePlace = a.id");
		// Each native place is grouped under the division whose CODE equals the first two
		// characters of that place's own code.
		sql.append(" LEFT JOIN bd_administrativedivision a1 ON Substring(a. CODE, 1, 2) = a1. CODE,");
		sql.append(" mem_member m");
		sql.append(" WHERE");
		sql.append("     p.nativePlace = a.id");
		sql.append(" AND m.pkPersonalInfo = p.pkPersonalInfo");
		sql.append(" AND m. STATUS IN (");
			sql.append("     'Normal',");
			sql.append("     'Out',");
			sql.append("     'Nursing',");
			sql.append("     'Behospitalized',");
			sql.append("     'NotLive',");
			sql.append("     'NursingAndBehospitalized'");
		sql.append(")");
		sql.append("GROUP BY");
		sql.append("     a1.fullName");
		// The second branch counts members with no native place under a fixed label. It has no
		// GROUP BY, so it always returns one row, even when the count is zero.
		sql.append(" UNION");
		sql.append("     SELECT");
		sql.append("          '未统计',");
		sql.append("          count(1)");
		sql.append("     FROM");
		sql.append("          bd_personalinfo p,");
		sql.append("          mem_member m");
		sql.append("     WHERE");
		sql.append("          p.nativePlace IS NULL");
		sql.append("     AND m.pkPersonalInfo = p.pkPersonalInfo");
		sql.append("     AND m. STATUS IN (");
		sql.append("          'Normal',");
		sql.append("          'Out',");
		sql.append("          'Nursing',");
		sql.append("          'Behospitalized',");
		sql.append("          'NotLive',");
		sql.append("          'NursingAndBehospitalized'");
		sql.append("     );");
		List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
		
		Map<String, Integer> map = new HashMap<String, Integer>();
		
		// Each row becomes one map entry keyed by its name. If a name appeared twice, the later
		// count would replace the earlier one.
		for (int i = 0; i < resultList.size(); i++) {
			map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		
		return map;
	}

}
