/*
 * Builds an annual-fee apportionment report for apartment buildings over a start–end date range.
 * It first lists every building whose use type is Apartment. It then aggregates apportionment
 * details per building and month, and matches the two lists in memory. Each building yields a
 * count row followed by a money row, and two grand-total rows with pk 0 close the list.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IAnnualFeeApportionStatisticsDao;
import com.evvirio.elcms.report.vo.AnnualFeeApportionStatistics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AnnualFeeApportionStatisticsDaoHibernate extends ReportDaoHibernate 
		implements IAnnualFeeApportionStatisticsDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<AnnualFeeApportionStatistics> query(String start, String end) {

		List<AnnualFeeApportionStatistics> list=new ArrayList<>();
		StringBuffer sqlBuilding=new StringBuffer();
		sqlBuilding.append("SELECT");
		sqlBuilding.append("     b.`name` NAME,");
		sqlBuilding.append("     pkBuilding");
		sqlBuilding.append(" FROM");
		sqlBuilding.append("     cm_building b");sqlBuilding.append(" WHERE");
		sqlBuilding.append("     b.useType = 'Apartment'");
		// Each building row is [name, pkBuilding].
		List<Object[]> objBuilding=this.getSession().createSQLQuery(sqlBuilding.toString()).list();
		
		
		// Grouped by building name and month, so one building can return several rows, one per
		// month. Rows are pkBuilding, name, detail count, month and money sum.
		String sql="select b.pkBuilding, "+	
					"       b.name, "+
					"		   count(1), "+
					"		   month(d.date), "+
					"		   sum(d.apportionMoney) "+
					"	  from charge_annualfeesapportion a, "+
					"		   charge_annualfeesapportiondetail d, "+
					"		   charge_annualfees f, "+
					"		   sale_membersigning s, "+
					"		   cm_room r, "+
					"		   cm_building b "+
					"  where a.pkAnnualFeesApportion=d.pkAnnualFeesApportion "+
					"    and f.pkAnnualFees=a.pkAnnualFees "+
					"    and s.pkMemberSigning=f.pkMemberSigning "+
					"    and  r.pkroom=s.pkRoom "+
					"    and b.pkBuilding=r.pkBuilding "+
					"     and d.date>= :start "+
					"	   and d.date<= :end "+
					" group by b.name,month(d.date)";
		List<Object[]>obj=this.getSession().createSQLQuery(sql)
											.setParameter("start", start)
											.setParameter("end", end)
											.list();
		// These accumulate over every matched row and feed the two total rows.
		Integer sum=0;
		Double money=0d;
		for(int s=0;s<objBuilding.size();s++){
			Object[] ob=objBuilding.get(s);
			AnnualFeeApportionStatistics afas=new AnnualFeeApportionStatistics();
			AnnualFeeApportionStatistics afas1=new AnnualFeeApportionStatistics();
			AnnualFeeApportionStatistics.Building b=new AnnualFeeApportionStatistics.Building();
			// The key defaults to 1. If a matching aggregate row is found, its key and name
			// replace the defaults; otherwise the building shows key 1 with zero count and money.
			b.setPkBuilding(Long.valueOf ("1"));
			b.setName((String) ob[0]);
			afas.setBuilding(b);
			afas.setCount(0);
			afas.setType("分摊数量");
			
			afas1.setBuilding(b);
			afas1.setCount(0);
			afas1.setType("分摊金额");
			
			int bCount=0;
			double bMoney=0;
			for(int i=0;i<obj.size();i++){
				Object[]o=obj.get(i);
				// Matches by comparing the aggregate's key text with the building's key text, for
				// example 7 with "7".
				if(o[0].toString().equals(ob[1]+""))
				{
					// When several months match, their counts and amounts are added together.
					b.setPkBuilding( ((BigInteger) o[0]).longValue());
					b.setName((String) o[1]);
					afas.setBuilding(b);
					bCount+=((BigInteger) o[2]).intValue();
					afas.setCount(bCount);
					afas.setType("分摊数量");
					
					afas1.setBuilding(b);
					afas1.setType("分摊金额");
					// Assumes the driver returns the money sum as a Double; another numeric type
					// would throw ClassCastException here.
					bMoney+=(Double) o[4];
					afas1.setCount(bMoney);
					
					money=money+(Double) o[4];
					sum=sum+((BigInteger) o[2]).intValue();
					
				}
				
			}
			list.add(afas);
			list.add(afas1);
		}
		// Both total rows share one Building instance, with name 合计 and key 0.
		AnnualFeeApportionStatistics afa=new AnnualFeeApportionStatistics();
		AnnualFeeApportionStatistics.Building b=new AnnualFeeApportionStatistics.Building();
		b.setName("合计");
		b.setPkBuilding(Long.valueOf("0"));
		afa.setBuilding(b);
		afa.setCount(sum);
		afa.setType("分摊数量");
		list.add(afa);
		
		afa=new AnnualFeeApportionStatistics();
		b.setName("合计");
		b.setPkBuilding(Long.valueOf("0"));
		afa.setBuilding(b);
		afa.setCount(money);
		afa.setType("分摊金额");
		list.add(afa);
		return list;
	}

}
