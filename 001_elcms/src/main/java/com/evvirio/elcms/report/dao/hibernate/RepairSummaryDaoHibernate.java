/*
 * Produces repair summary counts for a date range, optionally narrowed to buildings and repair
 * classifications. query unions four grouped selects: per building, type and status; per building
 * and type across statuses; per building and status across types; and per building overall. Each
 * row becomes a RepairSummary with the status code turned into display text. queryAll returns
 * per-type, per-status counts of claimed repairs for the given buildings and classifications. Both
 * accept epoch-millisecond strings or already formatted dates.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.report.dao.IRepairSummaryDao;
import com.evvirio.elcms.report.vo.RepairSummary;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class RepairSummaryDaoHibernate extends ReportDaoHibernate implements
		IRepairSummaryDao {

	@Override
	public List<RepairSummary> query(String start,String end,Long[] pkBuildings,Long[] pkRepairClassifys) {
		List<RepairSummary> list = new ArrayList<RepairSummary>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		String str_start;
		String str_end;
		// Input is read as epoch milliseconds unless it contains a hyphen, in which case it is
		// used as a date string. Only start is tested, so end must be in the same form.
		if(!start.contains("-")){
			str_start = dateFormat.format(new Date(Long.valueOf(start)));

			str_end = dateFormat.format(new Date(Long.valueOf(end)));

		}else{
			str_start = start;
			str_end = end;
		}
		// The appended times make the inclusive bounds cover the whole first and last day, so
		// equal start and end days still match that entire day.
		str_start = str_start + " 00:00:00";
		str_end = str_end + " 23:59:59";
		
		String sql="select cb.name as building,p.name,lr.flowStatus ,count(1)"+
		"		from prop_repair lr, prop_repair_detail pd, "+ 
		" cm_place lp,  cm_building cb, prop_repairclassify p "+ 
		"	   where     lr.pkrepair = pd.pkrepair and"+ 
		"     lr.pkPlace= lp.pkPlace and"+ 
		"     lp.pkBuilding=cb.pkBuilding and"+
		"     p.pkRepairClassify=lr.pkServiceClassify and"+ 
		"     pd.createDate >= :start and pd.createDate<=:end ";
		// A null array skips the filter. The same clause is repeated in all four union branches so
		// detail and total rows cover the same records, and the binding below must use the same
		// null checks.
		if(pkBuildings!=null){
			sql+="	 and cb.pkbuilding in (:pkBuildings) ";
		}
		if(pkRepairClassifys!=null){
			sql+="	 and p.pkrepairclassify in (:pkRepairClassifys) ";
		}
			// This first branch groups by building key as well as name, so two buildings sharing a
			// name stay apart here, while the total branches group by name only.
			sql+="	   group by cb.pkBuilding,p.name, cb.name,lr.flowStatus"+ 
		"	   union  "+ 
		"    select cb.name as building,p.name,'合计' as flowStatus ,count(*) "+
		"	   from prop_repair lr, prop_repair_detail pd, cm_place lp, cm_building cb ,prop_repairclassify p "+ 
		"   where"+
		"   lr.pkrepair = pd.pkrepair and "+ 
		"   lr.pkPlace= lp.pkPlace and "+
		"   lp.pkBuilding = cb.pkBuilding and "+ 
		"   p.pkRepairClassify=lr.pkServiceClassify  and "+ 
		" 	  pd.createDate >= :start and pd.createDate<=:end";
		if(pkBuildings!=null){
			sql+="	 and cb.pkbuilding in (:pkBuildings) ";
		}
		if(pkRepairClassifys!=null){
			sql+="	 and p.pkrepairclassify in (:pkRepairClassifys) ";
		}
			// The second branch puts '合计' in the status column for counts across all statuses of a
			// building and type. The third puts '小计' in the type column for counts across all
			// types per status, and the last combines both for a building's overall count.
			sql+="	  group by cb.name,p.name"+ 
		"	  union "+
		" "+
		"     select cb.name as building,'小计' as name,lr.flowStatus ,count(*) "+ 
		"	   from prop_repair lr, prop_repair_detail pd, cm_place lp, cm_building cb ,prop_repairclassify p"+ 
		"     where "+
		"     lr.pkrepair = pd.pkrepair and"+ 
		"     lr.pkPlace= lp.pkPlace and "+
		"     lp.pkBuilding=cb.pkBuilding and "+ 
		"     p.pkRepairClassify=lr.pkServiceClassify and "+
		"	   pd.createDate >= :start and pd.createDate<=:end";
		if(pkBuildings!=null){
			sql+="	 and cb.pkbuilding in (:pkBuildings) ";
		}
		if(pkRepairClassifys!=null){
			sql+="	 and p.pkrepairclassify in (:pkRepairClassifys) ";
		}
			sql+=" "+ 
		"   group by cb.name,lr.flowStatus"+ 
		"	  union "+ 
		" "+ 
		"    select cb.name as building,'小计' as name,'合计' as flowStatus ,count(*) "+
		"	  from prop_repair lr, prop_repair_detail pd, cm_place lp, cm_building cb ,prop_repairclassify p"+ 
		"    where "+ 
		"    lr.pkrepair = pd.pkrepair and"+ 
		"    lr.pkPlace= lp.pkPlace and"+ 
		"    lp.pkBuilding=cb.pkBuilding and"+
		"    p.pkRepairClassify=lr.pkServiceClassify  and"+ 
		" 	  pd.createDate >= :start and pd.createDate<=:end";
		if(pkBuildings!=null){
			sql+="	 and cb.pkbuilding in (:pkBuildings) ";
		}
		if(pkRepairClassifys!=null){
			sql+="	 and p.pkrepairclassify in (:pkRepairClassifys) ";
		}
			sql+=" "+
		"   group by cb.name"; 
		Query query = getSession().createSQLQuery(sql)
				.setParameter("start", str_start)
				.setParameter("end", str_end);
		if (pkBuildings!=null) {
			query.setParameterList("pkBuildings", pkBuildings);
		}
		if (pkRepairClassifys!=null) {
			query.setParameterList("pkRepairClassifys",pkRepairClassifys);
		}
		List<Object[]> obj = query.list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			RepairSummary servicing = new RepairSummary();
			servicing.setName((String) o[0]);
			servicing.setType((String) o[1]);
			// '合计' rows bypass the enum lookup, which would throw on that literal.
			if(!o[2].toString().equals("合计")){
				servicing.setFlowStatus(Repair.FlowStatus.valueOf((String) o[2]).getDisplay());
			}else{
				servicing.setFlowStatus("合计");
			}
			// The cast expects the driver to return count(*) as BigInteger, unlike queryAll, which
			// parses the string form.
			servicing.setCount(((BigInteger) o[3]).intValue());
			list.add(servicing);
		}
		return list;
	}

	@Override
	public List<RepairSummary> queryAll(Long[] pkBuildings,Long[] pkRepairClassifys,String start,String end) {
		List<RepairSummary> list = new ArrayList<RepairSummary>();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		String str_start;
		String str_end;
		if(!start.contains("-")){
			str_start = dateFormat.format(new Date(Long.valueOf(start)));

			str_end = dateFormat.format(new Date(Long.valueOf(end)));

		}else{
			str_start = start;
			str_end = end;
		}
		str_start = str_start + " 00:00:00";
		str_end = str_end + " 23:59:59";
		// Unlike query, both arrays are always bound here, and only 'RepairClaiming' detail
		// records count, so a repair is counted once per claiming record.
		String sql="select r.name,p.flowstatus,count(1) from prop_repair p,cm_place pc,cm_building b, "+ 
		"prop_repair_detail d , prop_repairclassify r "+ 
		"where p.pkServiceClassify=r.pkRepairClassify and"+ 
		"		p.pkPlace = pc.pkPlace  and"+ 
		"		p.pkRepair = d.pkRepair  and"+ 
		"		 pc.pkBuilding = b.pkBuilding  and"+ 
		"		 b.pkbuilding in (:pkBuildings) "+
		"		 and d.operateType = 'RepairClaiming'  and "+
		"		d.createDate>= :start and d.createDate<= :end and r.pkRepairClassify in (:pkRepairClassifys)"+ 
		"group by r.name,p.flowStatus";
		List<Object[]> obj = getSession().createSQLQuery(sql)
				.setParameter("start", str_start)
				.setParameter("end", str_end)
				.setParameterList("pkRepairClassifys", pkRepairClassifys)
				.setParameterList("pkBuildings", pkBuildings)
				.list();
		for(int i=0;i<obj.size();i++){
			Object[] o = obj.get(i);
			RepairSummary repairSummary = new RepairSummary();
			repairSummary.setType(o[0].toString());
			String flowStatus = o[1].toString();
			Repair.FlowStatus s = Repair.FlowStatus.valueOf(flowStatus);
			String f = s.getDisplay();
			repairSummary.setFlowStatus(f);
			repairSummary.setCount(Integer.valueOf(o[2].toString()));
			list.add(repairSummary);
		}
		return list;
	}
}
