/*
 * Counts green channel records per member and returns the member's name, room number and record
 * count.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IGreenChanelMemberTotalDao;
import com.evvirio.elcms.report.vo.GreenChanelMemberTotal;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class GreenChanelMemberTotalDaoHibernate extends ReportDaoHibernate implements
		IGreenChanelMemberTotalDao {

	/**
	 * pkBuilding and fromDate are raw SQL fragments placed after the join conditions, so each must
	 * be empty or begin with a connective such as and.
	 */
	@Override
  public List<GreenChanelMemberTotal> queryReport(String pkBuilding,String fromDate) {
       List<GreenChanelMemberTotal> list  = new ArrayList<GreenChanelMemberTotal>();
         
         // Grouping by member gives one row per member, and count(*) is that member's record
         // total.
         String sql="select bp.name,cr.number, count(*) from health_greenchannelrecord hg," + 
                 "mem_member mm,sale_membersigning sm," + 
                 "bd_personalinfo bp,cm_room cr,cm_building cb" +
                 " where mm.pkMember=hg.pkMember" +
                 " and mm.pkMemberSigning=sm.pkMemberSigning" +
                 " and bp.pkPersonalInfo=mm.pkPersonalInfo" +
                 " and cr.pkRoom=sm.pkRoom" +
                 " and cb.pkBuilding=cr.pkBuilding " +
                 pkBuilding + " " + fromDate +
                 " group by hg.pkMember "; 
         System.out.println(sql);
         List<Object[]> obj = getSession().createSQLQuery(sql).list();
         
         for (int i=0;i<obj.size();i++) {
             Object o[]=obj.get(i);
             
             GreenChanelMemberTotal g=new GreenChanelMemberTotal();
             
             System.out.println(o[0] + "：" + o[1] + ":" + o[2]);
             g.setName((String)o[0]);     
             // The room number column must come back as a String for this cast.
             g.setNumber((String)o[1]);
             g.setCount(o[2].toString());
             list.add(g);
         }
         
         return list;
    }

	

}
