/*
 * Produces a per-month, per-building total of charged general service quantities for apartment
 * buildings in one year. The query pivots each building's quantities into twelve month columns.
 * queryBuildingName supplies the apartment building names with a total label appended last, and
 * showData is called once per month to emit one entry per building followed by a total entry, so
 * the list holds twelve consecutive blocks.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.community.dao.IBuildingDao;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Building.UseType;
import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IGeneralChargeSummaryDao;
import com.evvirio.elcms.report.vo.GeneralChargeSummary;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class GeneralChargeSummaryDaoHibernate extends ReportDaoHibernate
	implements IGeneralChargeSummaryDao {

	@Autowired
	private IBuildingDao buildingDao;
	
	/**
	 * year is compared with the four-digit year of the charge date as text; a null
	 * pkGeneralServiceItem includes every service item.
	 */
	@Override
	public List<GeneralChargeSummary> query(String year,Long pkGeneralServiceItem) {
		 List<GeneralChargeSummary> list = new ArrayList<GeneralChargeSummary>();
		 
		 String building[] = queryBuildingName();
		 // Month labels in order; index i pairs with SQL column i+1 because column 0 holds the
		 // building name.
		 String month[] = {"1月份","2月份","3月份","4月份","5月份","6月份","7月份","8月份","9月份","10月份","11月份","12月份"};
		 
		 String sql =" select b.name, "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='01' then g.number else 0 end) as '1月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='02' then g.number else 0 end) as '2月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='03' then g.number else 0 end) as '3月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='04' then g.number else 0 end) as '4月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='05' then g.number else 0 end) as '5月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='06' then g.number else 0 end) as '6月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='07' then g.number else 0 end) as '7月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='08' then g.number else 0 end) as '8月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='09' then g.number else 0 end) as '9月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='10' then g.number else 0 end) as '10月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='11' then g.number else 0 end) as '11月份', "
		 		+ " sum(case when DATE_FORMAT(g.date,'%m')='12' then g.number else 0 end) as '12月份' "
		 		+ " from charge_generalservicecharge g "
		 		+ " left join mem_member m on g.pkMember = m.pkMember "
		 		+ " left join sale_membersigning ms on m.pkMemberSigning = ms.pkMemberSigning "
		 		+ " left join cm_room r on ms.pkRoom = r.pkRoom  "
		 		+ " left join cm_building b on r.pkBuilding = b.pkBuilding "
		 		+ " where  DATE_FORMAT(g.date,'%Y') = ? and b.useType = 'Apartment' and g.chargeStatus = 'Charge' ";
		 
		 //增值项目ID
		 if(pkGeneralServiceItem!=null) {
			 // Positional parameter 1 is bound below only when this clause is added, so the two
			 // null checks must match.
			 sql += " and g.pkGeneralServiceItem = ? ";
		 }
		 
		 sql +=" group by b.name ";
		 
		 Query query = getSession().createSQLQuery(sql)
				 .setParameter(0, year);
		 
		//增值项目ID
		 if(null!=pkGeneralServiceItem) {
			 query.setParameter(1, pkGeneralServiceItem);
		}
		 
		 List<Object[]>obj = query.list();
				 
		 for (int i = 0; i < month.length; i++) { 	
			showData(obj,building,month[i],list,i+1);
		}
				 
		 return list;
	}
	//查询合计
	public void showData(List<Object[]>  obj,String building[],String month, List<GeneralChargeSummary> list,int col) {
		
		  // Running total for this month across the listed buildings, written into the last entry.
		  Double repairSum = 0d;
          // Stops before the last name because queryBuildingName always appends the total label
          // there.
          for (int i = 0; i < building.length - 1; i++) {
        	  GeneralChargeSummary s = new GeneralChargeSummary();
        	  
        	  s.setBuilding(building[i]);
        	  s.setMonth(month);
        	  // A building with no charges in the query result keeps a count of 0 instead of being
        	  // skipped.
        	  s.setCount(0d);
        	  
          	for (int j = 0; j < obj.size(); j++) {
              Object[] o = obj.get(j);
              
              // Names are matched case-insensitively, and if the list holds a name twice, each
              // copy picks up the same query row and adds it to the total. Example for month 3:
              // building A with 5 and building B absent give A 5, B 0 and a total of 5.
              if(o[0].toString().equalsIgnoreCase(building[i])) {
            	  s.setCount(Double.valueOf(o[col].toString()));
            	  repairSum += Double.valueOf(o[col].toString());
                }  
            }
          	
          	list.add(s);
           }
          
          GeneralChargeSummary s = new GeneralChargeSummary();
        	  
    	  s.setBuilding(building[building.length-1]);
    	  s.setMonth(month);
    	  s.setCount(repairSum);
    	  list.add(s);
	}
	
	//获取楼栋名称数组
	public String[] queryBuildingName() {
		// Only apartment buildings are listed, matching the useType filter in the SQL; output
		// order follows the order buildingDao returns.
		Building cond = new Building();
		cond.setUseType(UseType.Apartment);
		List<String> buildingName = new ArrayList<String>();
		List<Building> buildList = buildingDao.query(cond);
		
		for(Building building:buildList) {
			buildingName.add(building.getName());
		}
		buildingName.add("合计");
		String result[] = new String[buildingName.size()];
		return buildingName.toArray(result);
	}
}
