/*
 * Counts confirmed deceased-member registrations for each apartment-type building, split by sex
 * code, using one native SQL query. Each result row becomes a MemberDeceased holding the building
 * name, the count for sex code 0, the count for sex code 1, and the total row count. Buildings
 * with no confirmed registrations do not appear in the list.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberDeceasedDao;
import com.evvirio.elcms.report.vo.MemberDeceased;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberDeceasedDaoHibernate extends ReportDaoHibernate implements IMemberDeceasedDao
{

	/* (non-Javadoc)
	 * @see com.evvirio.elcms.report.dao.IMemberDeceasedDao#query()
	 */
	@Override
	public List<MemberDeceased> query()
	{
		List<MemberDeceased> list = new ArrayList<MemberDeceased>();
		
		String sql = "	select b.name, "
				+ "	   sum(case when p.sex=0 and  d.flowStatus='Confirm' then 1 else 0 end) 男,"
				+ "      sum(case when p.sex=1 and d.flowStatus='Confirm' then 1 else 0 end) 女,count(*) "
				+ "		from mem_member m, bd_personalinfo p, sale_membersigning s, "
				+ "			 cm_room r, cm_building b,health_deceasedmemberregistration d "
				+ "		where m.pkPersonalInfo = p.pkPersonalInfo "
				+ "		  and m.pkMemberSigning = s.pkMemberSigning "
				+ "         and d.pkMember=m.pkMember"
				+ "         and s.pkRoom = r.pkRoom "
				+ "         and r.pkBuilding = b.pkBuilding "
				+ "         and b.useType='Apartment' "  //楼栋类型
				+ "		  and d.flowStatus='Confirm' "
				+ "	group by b.pkBuilding ,b.name ";
		List<Object[]> obj = getSession().createSQLQuery(sql).list();
		Object[] o;
		for(int i = 0;i < obj.size();i++){
			o = obj.get(i);
			// Column 0 is cast straight to String, while the sums and the count are parsed through
			// toString(), whatever numeric type the driver returns.
			MemberDeceased deceased = new MemberDeceased((String) o[0],Integer.valueOf(o[1].toString()),
					Integer.valueOf(o[2].toString()),Integer.valueOf(o[3].toString()));
			
			list.add(deceased);
		}
		return list;
	}

}
