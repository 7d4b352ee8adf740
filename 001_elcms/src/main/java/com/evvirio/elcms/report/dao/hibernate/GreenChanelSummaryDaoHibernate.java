/*
 * Summarises green channel records by week, giving each week's date span, its number of distinct
 * members and its total record count.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IGreenChanelSummaryDao;
import com.evvirio.elcms.report.vo.GreenChanelSummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class GreenChanelSummaryDaoHibernate extends ReportDaoHibernate implements
							IGreenChanelSummaryDao {

	/**
	 * Same fragment contract as the member total report: pkBuilding and fromDate are appended
	 * verbatim after the joins.
	 */
	@Override
    public List<GreenChanelSummary> queryReport(String pkBuilding,String fromDate) {
         List<GreenChanelSummary> list  = new ArrayList<GreenChanelSummary>();
         
    
         // WEEKDAY is 0 for Monday through 6 for Sunday, so f is the Sunday before the week's
         // Monday and l is that week's Saturday; a Wednesday, for example, gives 3 days back and 3
         // days forward. Every day of one %u week yields the same pair.
         String sql= "select date_sub(hg.date,INTERVAL WEEKDAY(hg.date) + 1 DAY) f ,"+
                          " date_sub(date,INTERVAL WEEKDAY(hg.date) - 5 DAY) l ,"+
                          " DATE_FORMAT(hg.date,'%u') weeks, count(distinct hg.pkMember), count( hg.pkMember) "+
                          "from health_greenchannelrecord hg," + 
                          "mem_member mm,sale_membersigning sm," + 
                          "bd_personalinfo bp,cm_room cr,cm_building cb" +
                          " where mm.pkMember=hg.pkMember" +
                 " and mm.pkMemberSigning=sm.pkMemberSigning" +
                 " and bp.pkPersonalInfo=mm.pkPersonalInfo" +
                 " and cr.pkRoom=sm.pkRoom" +
                 " and cb.pkBuilding=cr.pkBuilding " +
                 pkBuilding + " " + fromDate +
                 " group by weeks";
         SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd");
         System.out.println(sql);
         List<Object[]> obj = getSession().createSQLQuery(sql).list();
         
         for (int i=0;i<obj.size();i++) {
             Object o[]=obj.get(i);
             
             GreenChanelSummary g=new GreenChanelSummary();
             
             System.out.println(o[0] + "：" + o[1] + ":" + o[2] + ":" + o[3] + ":" + o[4]);
             // Both bounds must be Date values for SimpleDateFormat; the label is the start date,
             // 到, then the end date.
             g.setDate(s.format(o[0]) + "到" + s.format(o[1]));     
             // Distinct members go to countnumber and all records to count.
             g.setCountnumber(o[3].toString());
             g.setCount(o[4].toString());
             list.add(g);
         }


        
         return list;
    }

	

}
