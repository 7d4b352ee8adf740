/*
 * Builds a per-building report of checked-out rooms for apartment buildings over a date window.
 * Three native queries run in turn: the apartment buildings, the number of confirmed check-out
 * applications per building, and per-building counts split by the person's sex field. The count
 * results are matched to the building list by name into four parallel arrays, with 0 for unmatched
 * buildings. Each building becomes an OutRoomStatistics row, and a final row labelled 合计 carries
 * the column sums.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IOutRoomStatisticsDao;
import com.evvirio.elcms.report.vo.OutRoomStatistics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Description:出院房间统调查
 */
 
@Repository
public class OutRoomStatisticsDaoHibernate extends ReportDaoHibernate implements IOutRoomStatisticsDao{
 
	

	@Override
	public List<OutRoomStatistics>  query(String start,String end) {
      // The pattern uses HH, a 24-hour clock, so 14:00 and 02:00 format differently.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // Bounds are epoch-millisecond strings; both are exclusive in the SQL below (createDate >
      // begin and < end).
      String str_start = dateFormat.format(new Date(Long.valueOf(start)));
      String str_end = dateFormat.format(new Date(Long.valueOf(end)));

      List<OutRoomStatistics> list = new ArrayList();
	  // This list fixes the output: one row per apartment building, in database order, even when
	  // it has no check-outs.
	  final String buildingSql= "select name ,pkBuilding from cm_building where useType=\'Apartment\'";
	  List<Object[]> buildingObj = this.getSession().createSQLQuery(buildingSql).list(); 
	  
	  
	  
	  /**
	   * 各楼宇出房的房间总数
	   */
	  StringBuffer outHousesSql = null; 
	  // Counts confirmed applications (checkOutConfrim = TRUE) per building over all building
	  // types; only rows whose name matches an apartment building are used below.
	  outHousesSql=new StringBuffer("  ");
	  outHousesSql.append("  SELECT ");
	  outHousesSql.append("  \tb.name,");
	  outHousesSql.append("  \tcount(co.pkCheckOutRoomApply) ");
	  outHousesSql.append("  FROM ");
	  outHousesSql.append("  \tco_checkoutroomapply co, ");
	  outHousesSql.append("  \tsale_membersigning ms, ");
	  outHousesSql.append("  \tcm_building b, ");
	  outHousesSql.append("  \tcm_room r ");
	  outHousesSql.append("  WHERE 1=1 ");
	  outHousesSql.append("  AND\tco.pkMemberSigning = ms.pkMemberSigning ");
	  outHousesSql.append("  AND \tms.pkRoom = r.pkRoom ");
	  outHousesSql.append("  AND \tr.pkBuilding = b.pkBuilding ");
	  outHousesSql.append("  AND \tco.checkOutConfrim = TRUE ");
	  outHousesSql.append("  AND \tco.createDate >:beginDate");
	  outHousesSql.append("  AND \tco.createDate <:endDate");
	  outHousesSql.append("  GROUP BY \tb.pkBuilding ");
	  final String outHousesStr = outHousesSql.toString();
      List<Object[]> housesObj= this.getSession().createSQLQuery(outHousesStr).setParameter("beginDate", str_start).setParameter("endDate", str_end).list();  
      /**
	   * 各楼宇出房的房间总数end
	   */
      
      /**
       * 男女数量
       */
      StringBuffer outCountSql = new StringBuffer("  ");
	  outCountSql.append("  SELECT ");
	  outCountSql.append("  \tb.name, ");
	  // Every member on a signing joins in, so one application with two members adds 2 to these
	  // counts but 1 to the room count; a sex value other than 0 or 1 adds to the total only.
	  outCountSql.append("  \tsum(case when p.sex=0 then 1 else 0 end) 男, ");
	  outCountSql.append("  \tsum(case when p.sex=1 then 1 else 0 end) 女, ");
	  outCountSql.append("  \tcount(*) 总数 ");
	  outCountSql.append("  FROM ");
	  outCountSql.append("  \tco_checkoutroomapply co, ");
	  outCountSql.append("  \tsale_membersigning ms, ");
	  outCountSql.append("  \tmem_member mem,  ");
	  outCountSql.append("  \tbd_personalinfo p,  ");
	  outCountSql.append("  \tcm_building b, ");
	  outCountSql.append("  \tcm_room r ");
	  outCountSql.append("  WHERE \t1=1 ");
	  outCountSql.append("  AND\tco.pkMemberSigning = ms.pkMemberSigning ");
	  outCountSql.append("  AND\tmem.pkMemberSigning = ms.pkMemberSigning ");
	  outCountSql.append("  AND p.pkPersonalInfo = mem.pkPersonalInfo ");
	  outCountSql.append("  AND \tms.pkRoom = r.pkRoom ");
	  outCountSql.append("  AND \tr.pkBuilding = b.pkBuilding ");
	  outCountSql.append("  AND \tco.checkOutConfrim = TRUE ");
	  outCountSql.append("  AND \tco.createDate >:str_start  ");
	  outCountSql.append("  AND \tco.createDate <:str_end  ");
	  outCountSql.append("  group by b.pkBuilding ,b.name  ");
	 
	  final String couOutSql =  outCountSql.toString();
	  List<Object[]> couObj = this.getSession().createSQLQuery(couOutSql).setParameter("str_start", str_start).setParameter("str_end", str_end).list(); 
      /**
       * 男女数量end
       */
      

      /**
       * 合并创建开始
       */
      Integer[] houses = new Integer[buildingObj.size()];
      Integer[] man= new Integer[buildingObj.size()];
      Integer[] woman= new Integer[buildingObj.size()];
      Integer[] total= new Integer[buildingObj.size()];
      
      for (int i = 0 ; i<buildingObj.size();i++) {
    	  Object[] building = buildingObj.get(i);
    	  int housesCount=0;
    	  for (int j = 0 ;j<housesObj.size();j++) {
    		  Object[] housesO = housesObj.get(j);
    		  // Matching is by building name, so two apartment buildings with the same name both
    		  // take the first matching count row.
    		  if(building[0].equals(housesO[0])) {
    			  houses[i]= Integer.valueOf(housesO[1].toString());
    			  break;
     		  }
    		  // The counter reaches housesObj.size() only after the last row fails to match, which
    		  // then sets 0; when housesObj is empty the loop never runs and the null check below
    		  // sets 0 instead.
    		  housesCount++;
    		  if(housesCount == housesObj.size()) {
    			  houses[i] = 0;
    		  }
    	  }
    	  
    	  int couCount=0;
    	  for (int h= 0 ;h<couObj.size();h++) {
    		  Object[] couO= couObj.get(h);
    		  if(building[0].equals(couO[0])) {
    			  // Columns 1 to 3 are the sex-0 count, the sex-1 count and the total, parsed
    			  // through toString because SUM and COUNT types depend on the driver.
    			  man[i]= Integer.valueOf(couO[1].toString());
    			  woman[i]= Integer.valueOf(couO[2].toString());
    			  total[i]= Integer.valueOf(couO[3].toString());
     			  break;
     		  }
    		  couCount++;
    		  if(couCount == couObj.size()) {
    			  man[i] = 0;
    			  woman[i] = 0;
    			  total[i] = 0;
    		  }
    	  }
          // Covers an empty query result, where the matching loops leave the slot null; the sums
          // below unbox every element, so no slot may stay null.
          if(houses[i]== null) {
        	  houses[i]=0;
          }
   
          if(man[i]== null) {
        	  man[i]=0;
          }
          if(woman[i]== null) {
        	  woman[i]=0;
          }

          if(total[i]== null) {
        	  total[i]=0;
          }

    	  OutRoomStatistics outoomstatistics = new OutRoomStatistics((String)building[0], houses[i].toString(), man[i].toString(), woman[i].toString(),total[i].toString());
    	  list.add(outoomstatistics);
		}
      
      
      // Example: houses {3, 0, 2} give 5 in the summary row, which is appended after all building
      // rows.
      Integer housesCount= 0;
      for (int h =0 ;h<houses.length ;h++) {
    	  housesCount +=houses[h];
      }
      Integer manCount= 0;
      for (int m =0 ;m<man.length ;m++) {
    	  manCount +=man[m];
      }
      Integer womanCount= 0;
      for (int w =0 ;w<woman.length ;w++) {
    	  womanCount +=woman[w];
      }
      Integer totalCount= 0;
      for (int t =0 ;t<total.length ;t++) {
    	  totalCount +=total[t];
      }
      OutRoomStatistics outoomstatistics = new OutRoomStatistics((String)"合计", String.valueOf(housesCount), String.valueOf(manCount), String.valueOf(womanCount),String.valueOf(totalCount));
	  list.add(outoomstatistics);
      return list;
	}


  

}
