/*
 * Reports, per building, how many members have an ID card number on file and how many do not, as
 * counts and percentages. One native query left-joins a per-building total to a per-building count
 * of members with a non-null idCardNo, matching on building name. A building with no such members
 * therefore comes back with a null in the third column.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ICardCompDegreeDao;
import com.evvirio.elcms.report.vo.CardCompDegree;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CardCompDegreeDaoHibernate extends ReportDaoHibernate implements ICardCompDegreeDao{

	@SuppressWarnings("unchecked")
	@Override
	public List<CardCompDegree> query() {
		List<CardCompDegree> list = new ArrayList<CardCompDegree>();
		// Column 0 is the building name, column 1 the total members, and column 2 the members with
		// an ID card number.
		String sql = "select a.lou,a.zong,b.you from " +
							"(select cd.name lou , count(*) zong from mem_member m," +
							"sale_membersigning s,cm_room c,cm_building cd " +
							"where s.pkMemberSigning=m.pkMemberSigning " +
							"and c.pkRoom=s.pkRoom and c.pkBuilding=cd.pkBuilding group by cd.pkBuilding) a " +
						"left join " +
							"(select cd.name lou , count(*) you from mem_member m," +
							"sale_membersigning s,cm_room c,cm_building cd " +
							"where s.pkMemberSigning=m.pkMemberSigning " +
							"and c.pkRoom=s.pkRoom and c.pkBuilding=cd.pkBuilding " +
							"and  m.idCardNo is not null group by cd.pkBuilding) b " +
						"on a.lou=b.lou ";
		List<Object[]> obj = this.getSession().createSQLQuery(sql).list();
		for(int i=0;i<obj.size();i++){
			Object[] o = obj.get(i);
			
			// A null from the left join is turned into 0 registered so the parsing below can run.
			if(o[2]==null ||o[2]==""||o[2]==" "){
				o[2]=0;
			}
			// The scale is 4 decimals with rounding mode 4 (half up), then the value is multiplied
			// by 100. For example, 7 of 9 gives 0.7778 and then 77.78. The grouped total is at
			// least 1, so the divisor is never zero.
			BigDecimal registeredRatioed=new BigDecimal( Integer.parseInt(o[2]+"")).divide(new BigDecimal(
					Integer.parseInt(o[1]+"")), 4, 4).multiply(BigDecimal.valueOf(100));
			// The unregistered count is total minus registered, so the two ratios add up to about
			// 100.
			BigDecimal unregisteredRatioed=new BigDecimal( Integer.parseInt(o[1]+"")-Integer.parseInt(o[2]+"")).divide(new BigDecimal(
					Integer.parseInt(o[1]+"")), 4, 4).multiply(BigDecimal.valueOf(100));
			CardCompDegree cardCompDegree=new CardCompDegree();
			cardCompDegree.setBuildingNumber((String)o[0]);
			cardCompDegree.setRegisteredNumber(Integer.parseInt(o[2]+""));
			cardCompDegree.setRegisteredRatio(registeredRatioed.floatValue());
			cardCompDegree.setUnregisteredNumber(Integer.parseInt(o[1]+"")-Integer.parseInt(o[2]+""));
			cardCompDegree.setUnregisteredRatio(unregisteredRatioed.floatValue());
			list.add(cardCompDegree);
		}
		return list;
	}

}
