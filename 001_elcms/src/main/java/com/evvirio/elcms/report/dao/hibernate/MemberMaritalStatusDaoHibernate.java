/*
 * Builds marital-status figures for members. One path turns rows from the check-in status DAO into
 * MemberMaritalStatus objects. The other runs its own aggregate SQL and returns counts keyed by
 * status name.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.basedoc.model.MaritalStatus;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.dao.IMemberMaritalStatusDao;
import com.evvirio.elcms.report.vo.MemberMaritalStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MemberMaritalStatusDaoHibernate extends ReportDaoHibernate implements IMemberMaritalStatusDao {

	/**
	 * Injected by Spring. It supplies the raw rows that query() converts.
	 */
	@Autowired
	ICheckinStatusDao checkinStatusDao;
	
	/**
	 * Builds one MemberMaritalStatus per row, keeping the row order of the source.
	 */
	@Override
	public List<MemberMaritalStatus> query() {
		List<MemberMaritalStatus> list = new ArrayList<MemberMaritalStatus>();
		List<Object[]> obj = checkinStatusDao.memberMaritalStatus();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			// Each row must hold at least six non-null cells, and cells 1 to 5 must read as
			// integer text, or toString or Integer.valueOf throws.
			MemberMaritalStatus maritalStatus = new MemberMaritalStatus(o[0].toString(), Integer.valueOf(o[1].toString()),
				Integer.valueOf(o[2].toString()), Integer.valueOf(o[3].toString()), Integer.valueOf(o[4].toString()), Integer.valueOf(o[5].toString()));
			list.add(maritalStatus);
		}
		
		return list;
	}

	/**
	 * Counts the members in each marital status with one row of conditional sums. A member with a
	 * marital status other than the five checked values and not null falls into no column.
	 */
	@Override
	public Map<String, Integer> queryMaritalStatus() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		//未婚
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.maritalStatus = 'Unmarried' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 未婚,");
		//已婚
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.maritalStatus = 'Married' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 已婚,");
		//再婚
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.maritalStatus = 'Remarry' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 再婚,");
		//离异
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.maritalStatus = 'Divorced' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 离异,");
		//丧偶
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.maritalStatus = 'Widowed' THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 丧偶,");
		//其他
		sql.append("     sum(");
		sql.append("          CASE");
		sql.append("          WHEN p.maritalStatus IS NULL THEN");
		sql.append("               1");
		sql.append("          ELSE");
		sql.append("               0");
		sql.append("          END");
		sql.append("     ) 其他 ");
		sql.append("FROM");
		sql.append("     mem_member m,");
		sql.append("     bd_personalinfo p,");
		sql.append("     sale_membersigning s");
		sql.append(" WHERE");
		sql.append("     m.pkPersonalInfo = p.pkPersonalInfo");
		sql.append(" AND m.pkMemberSigning = s.pkMemberSigning");
		// Only members in these six statuses are counted. A member must also have a matching
		// personal info row and a signing row.
		sql.append(" AND m.`status` IN (");
		sql.append("     'Normal',");
		sql.append("     'Out',");
		sql.append("     'Nursing',");
		sql.append("     'Behospitalized',");
		sql.append("     'NotLive',");
		sql.append("     'NursingAndBehospitalized'");
		sql.append(")");
		List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
		
		// An aggregate query without GROUP BY always returns exactly one row. When no member
		// matches, the sums are NULL and are read as zero.
		Object[] obejctArray = resultList.get(0);
		// Sums come back as numeric objects, so each one is read through its text form. For
		// example, a sum of 12 reads as "12" and becomes 12.
		int unmarriedCount = obejctArray[0] == null ? 0 : Integer.valueOf(obejctArray[0].toString());
		int marriedCount = obejctArray[1] == null ? 0 : Integer.valueOf(obejctArray[1].toString());
		int remarryCount = obejctArray[2] == null ? 0 : Integer.valueOf(obejctArray[2].toString());
		int divorcedCount = obejctArray[3] == null ? 0 : Integer.valueOf(obejctArray[3].toString());
		int widowedCount = obejctArray[4] == null ? 0 : Integer.valueOf(obejctArray[4].toString());
		int otherCount = obejctArray[5] == null ? 0 : Integer.valueOf(obejctArray[5].toString());
		
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Keys come from the MaritalStatus enum, so callers can look up counts by that enum's
		// names.
		map.put(MaritalStatus.Unmarried.toString(), unmarriedCount);
		map.put(MaritalStatus.Married.toString(), marriedCount);
		map.put(MaritalStatus.Remarry.toString(), remarryCount);
		map.put(MaritalStatus.Divorced.toString(), divorcedCount);
		map.put(MaritalStatus.Widowed.toString(), widowedCount);
		// "Other" holds only members whose maritalStatus is NULL.
		map.put("Other", otherCount);
		
		return map;
	}

}
