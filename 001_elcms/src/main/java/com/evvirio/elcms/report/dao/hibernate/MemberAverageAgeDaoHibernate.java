/*
 * Turns the per-row average ages supplied by the injected check-in status DAO into
 * MemberAverageAge objects, keeping the row order that DAO returns.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.dao.IMemberAverageAgeDao;
import com.evvirio.elcms.report.vo.MemberAverageAge;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MemberAverageAgeDaoHibernate extends ReportDaoHibernate implements
		IMemberAverageAgeDao {
	
	/**
	 * Source of the raw rows; this class runs no SQL of its own.
	 */
	@Autowired
	private ICheckinStatusDao dao;

	@Override
	public List<MemberAverageAge> query() {
		List<MemberAverageAge> list = new ArrayList<MemberAverageAge>();
		List<Object[]> obj = dao.memberAverageAge();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			// A missing value in columns 1 to 3 becomes 0.0f. The toString and Float.valueOf below
			// then yield 0.0 instead of failing on null.
			if(o[1] == null || o[1] == "" || o[1] == " "){
				o[1] = 0.0f ;
			}
			if(o[2] == null || o[2] == "" || o[2] == " "){
				o[2] = 0.0f ;
			}
			if(o[3] == null || o[3] == "" || o[3] == " "){
				o[3] = 0.0f ;
			}
			// Column 0 is cast directly to String, so it must already hold a String or null.
			MemberAverageAge memberaverageage = new MemberAverageAge(
					(String)o[0], 
					Float.valueOf(o[1].toString()),
					Float.valueOf(o[2].toString()),
					Float.valueOf(o[3].toString()));
			list.add(memberaverageage);
		}
		return list;
	}

}
