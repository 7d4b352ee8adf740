/*
 * Lists confirmed deceased-member registrations whose deceasedDate falls in an inclusive range,
 * joining each one to the member, signing, room and personal info. Each result row becomes a
 * Deceasedmember built from the 13 selected columns in order.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IDeceasedmembersDao;
import com.evvirio.elcms.report.vo.Deceasedmember;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <strong>Title : Deceasedmembers statistics Dao Hibernate Implements</strong>.<br>
 * <strong>Description : Deceasedmembers statistics Dao Hibernate Implements.</strong><br>
 */
@Repository
public class DeceasedmembersDaoHibernate extends ReportDaoHibernate implements IDeceasedmembersDao{

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Deceasedmember> deceasedmembersquery(Date start, Date end) {
		List<Deceasedmember> list = new ArrayList<Deceasedmember>();
		StringBuffer sql  = new StringBuffer();
		
		// TIMESTAMPDIFF gives the age in whole years as of today; despite the alias, that age is
		// what the birthday column carries. Inner joins mean a registration whose member lacks a
		// signing, room or personal info row is left out.
		sql.append("   SELECT   ") 	   		 
      	   .append("     m.pkMember as pkMember,")
      	   .append("     ms.pkMemberSigning as pkMemberSigning,")
      	   .append("     ms.pkMemberShipCard as pkMemberShipCard,")
      	   .append("     d.deceasedDate as deceasedDate,")	
      	   .append("     r.number as number,")	
      	   .append("     p.name as name,")	
      	   .append("     case p.sex when 0 then '男' when p.sex = 1 then '女' else '无' end as sex,")	
      	   .append("     TIMESTAMPDIFF(YEAR,p.birthday,CURDATE()) as birthday,")	
      	   .append("     p.idNumber as idNumber,")	
      	   .append("     p.address as address,")	
      	   .append("     d.diedPlace as diedPlace,")	
      	   .append("     d.causes as causes,") 	
      	   .append("     d.description as description")
      	   .append("   FROM    ")	
      	   .append("     mem_member m,")		
      	   .append("     cm_room r,")
      	   .append("     sale_membersigning ms,")
      	   .append("     bd_personalinfo p,")
      	   .append("     health_deceasedmemberregistration d")
      	   .append("   WHERE   ")	
      	   .append("      deceasedDate >= ?  and deceasedDate <= ?")
      	   .append("      and d.flowStatus='Confirm'")
      	   .append("	   and r.pkRoom = ms.pkRoom")
      	   .append("      and d.pkMember=m.pkMember")
      	   .append("	   and ms.pkMemberSigning = m.pkMemberSigning")
      	   .append("      and d.flowStatus='Confirm'")
      	   .append("	   and m.pkPersonalInfo = p.pkPersonalInfo");
		// The positional parameters 0 and 1 fill the two ? placeholders in order, start first,
		// then end.
		List<Object[]> Deceased = getSession().createSQLQuery(sql.toString()).setParameter(0, start).setParameter(1, end).list();
		for (int i = 0; i < Deceased.size(); i++) {
			Object[] member = Deceased.get(i);
			// Arguments follow the select order exactly. The casts assume the driver returns
			// BigInteger for keys, Date for deceasedDate and String for text columns.
			Deceasedmember deceased = new Deceasedmember( 
					(BigInteger)member[0],
					(BigInteger)member[1],
					(BigInteger)member[2],
					(Date)member[3],
					(String)member[4],
					(String)member[5],
					(String)member[6],
					member[7] == null ? null : Integer.valueOf(member[7].toString()),
					(String)member[8],
					(String)member[9],
					(String)member[10],
					(String)member[11],
					(String)member[12]
					);
			list.add(deceased);
		}
		return list;
	}
}
