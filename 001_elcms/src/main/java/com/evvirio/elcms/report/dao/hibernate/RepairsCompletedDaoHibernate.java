/*
 * Reports, for each building with useType 'Apartment', the number of repairs claimed within a date
 * range and how many of them are finished. Building names come from one query and grouped counts
 * from a second. The two are matched by name, and each building yields two RepairsCompleted rows
 * in a fixed order: total first, completed second.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IRepairsCompletedDao;
import com.evvirio.elcms.report.vo.RepairsCompleted;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RepairsCompletedDaoHibernate extends ReportDaoHibernate implements
		IRepairsCompletedDao {

	@Override
	public List<RepairsCompleted> query(String start, String end) {
		List<RepairsCompleted> list = new ArrayList<RepairsCompleted>();
		// Pad the range by one day on each side; the query compares exclusively
		Long starts = Long.valueOf(start)-86400000;
		Long ends = Long.valueOf(end)+86400000;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String str_start = dateFormat.format(new Date(starts));
		String str_end = dateFormat.format(new Date(ends));
		String buildingSql = "  select name, pkBuilding " + 
		"   from  " + 
		"   cm_building " + 
		"   where   useType='Apartment' ";
		// Listing buildings separately makes apartments without any claimed repair still appear,
		// with both counts 0.
		List<Object[]> buildingOjb = getSession().createSQLQuery(buildingSql).list();
		
		// Grouped by building key but matched below by name: the second column counts claiming
		// records and the third counts those whose repair is 'Finish'.
		String sql = "	select b.name,COUNT(*),	  "+
		"sum(case when s.flowStatus='Finish' then 1 else 0 end) AS '已完成数'	"+
		"	from prop_repair s ,cm_place sa ,cm_building b,prop_repair_detail d 	"+
		"	  where  s.pkRepair = d.pkRepair and s.pkPlace=sa.pkPlace and b.useType='Apartment' 			"+
		"		 and b.pkBuilding=sa.pkBuilding and d.operateType = 'RepairClaiming'			"+
		"		 and  ? < d.createDate and ? > d.createDate"+
		"	group by b.pkBuilding";
		List<Object[]> repairs = getSession().createSQLQuery(sql)
										   	 .setParameter(0, str_start)
										     .setParameter(1, str_end)
										     .list();
		for(int i=0; i < buildingOjb.size(); i++){
			int completed1 = 0;
			int completed = 0;
			Object[] building = buildingOjb.get(i);
			for(int o = 0; o < repairs.size(); o++){
				Object[] repairs1 = repairs.get(o);
				// equals on the name objects needs both queries to return the same type for name;
				// when nothing matches, the zeros stay.
				if(building[0].equals(repairs1[0])){
					completed1 =Integer.valueOf(repairs1[1].toString());
					completed = Integer.valueOf(repairs1[2].toString());
				}
			}
			RepairsCompleted repair = new RepairsCompleted((String)building[0], "报修总数", completed1);
			RepairsCompleted repair1 = new RepairsCompleted((String)building[0], "已完成数", completed);
			list.add(repair);
			list.add(repair1);
		}
		return list;
	}
}
