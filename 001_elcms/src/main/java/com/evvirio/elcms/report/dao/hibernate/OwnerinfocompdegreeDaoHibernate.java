/*
 * Lists, per contract card owner, the contract number, person name and two completion scores,
 * ordered by contract number. The rows come from a four-table native join, and missing scores are
 * replaced with 0 before each row becomes an Ownerinfocompdegree.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IOwnerinfocompdegreeDao;
import com.evvirio.elcms.report.vo.Ownerinfocompdegree;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Description:会员完整度统计（个人）
 */
 
@Repository
public class OwnerinfocompdegreeDaoHibernate extends ReportDaoHibernate implements IOwnerinfocompdegreeDao{
 
		

	@SuppressWarnings("unchecked")
	@Override
	public List<Ownerinfocompdegree> query() {
		List<Ownerinfocompdegree>  list = new ArrayList<Ownerinfocompdegree>();
		// A contract with several card owners yields one row per owner, each carrying the same
		// contract number.
		final String sql = "SELECT c.contractNo, name, basicInformationFinish, otherInformationFinish " + 
				" FROM sale_membershipcontract c, " + 
				"      sale_contract_cardowner cc, " + 
				"      sale_personalcardowner s, " + 
				"      bd_personalinfo b" + 
				" WHERE c.pkMembershipContract = cc.pkContract " + 
				"  AND cc.pkCardowner = s.pkPersonalCardowner " + 
				"  and s.pkPersonalInfo = b.pkPersonalInfo" + 
				" ORDER BY c.contractNo" ;
		
		List<Object[]>  obj=this.getSession().createSQLQuery(sql).list();
		for (int i = 0 ;i<obj.size();i++) {
			Object [] o = obj.get(i);
		    // Missing scores in columns 2 and 3 become a float 0 so the (Float) casts below
		    // receive a value.
		    if (o[2] == null ||o[2] == "" || o[2] ==" "	) {
				o[2] = (float)0.0;
			}
			if (o[3] == null ||o[3] == "" || o[3] ==" "	) {
				o[3] = (float)0.0;
			}
			// Columns 0 and 1 are cast straight to String and the scores to Float, so the database
			// column types must match these casts.
			Ownerinfocompdegree Personal = new Ownerinfocompdegree((String)o[0], (String) o[1], (Float)o[2], (Float)o[3]);
			list.add(Personal);
		}
		
		return list;
	}

	



	

}
