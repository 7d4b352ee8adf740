/*
 * Lists advance-age actions (query) and living-alone actions (query2) that have no phone, meet or
 * visit recorded, within a date window and optionally for one building. Both methods take start
 * and end as epoch-millisecond strings and turn them into yyyy-MM-dd strings. They then pick one
 * of two native SQL queries, depending on whether build is null. Each row is mapped to an
 * AdvanceAgeOmissions, with the member's age computed from the birthday. The two methods differ
 * only in the action type they match.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IAdvanceOmissionsListDao;
import com.evvirio.elcms.report.vo.AdvanceAgeOmissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AdvanceOmissionsListDaoHibernate extends ReportDaoHibernate implements IAdvanceOmissionsListDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<AdvanceAgeOmissions> query(String start,String end,String build) {
		List<AdvanceAgeOmissions>  list=new  ArrayList<AdvanceAgeOmissions> ();
		// Adds one day (86,400,000 ms) so that actions on the end day still pass the strict s.date
		// < ? bound. An end at midnight of day D gives a bound string for D+1. A non-numeric start
		// or end throws NumberFormatException.
		Long ends=Long.valueOf(end)+86400000l;
		// Formats in the JVM's default time zone, so the day boundaries follow that zone. The
		// start bound is strict as well (s.date > ?).
		SimpleDateFormat   dateFormat   =   new   SimpleDateFormat( "yyyy-MM-dd"   );   
		String   str_start=   dateFormat.format(new   Date(Long.valueOf(start)));
		String   str_end=   dateFormat.format(new   Date(Long.valueOf(ends))); 
		List<Object[]> obj;
		if(build==null)
		{
			// Columns are member name, phone, birthday, building name, room number and action
			// date. distinct collapses identical rows, and the newest actions come first.
			String sql="select distinct b.name as membername,b.phone,birthday,c.name,r.number,s.date from sm_action_advancealone"+
					" d inner join sm_action s on d.pkAction=s.pkAction inner join cm_building c on c.pkBuilding=s.pkBuilding"+
					" inner join mem_member m on m.pkmember=s.pkmember inner join bd_personalinfo b on "+
					"b.pkpersonalinfo=m.pkpersonalinfo inner join sale_membersigning a on a.pkMemberSigning="+
					"m.pkMemberSigning inner join cm_room r on r.pkRoom=a.pkRoom where meet is null and d.phone is null "+
					"and visit is null and s.type='AdvancedAge' and s.date > ? and s.date< ? "
					+ "and m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')"
					+ " order by s.date desc";
					
			obj=this.getSession().createSQLQuery(sql)
					.setParameter(0, str_start)
					.setParameter(1, str_end)
					.list();
		}
		
		else
		{
			
			String sql="select distinct b.name as membername,b.phone,birthday,c.name,r.number,s.date from sm_action_advancealone"+
					" d inner join sm_action s on d.pkAction=s.pkAction inner join cm_building c on c.pkBuilding=s.pkBuilding"+
					" inner join mem_member m on m.pkmember=s.pkmember inner join bd_personalinfo b on "+
					"b.pkpersonalinfo=m.pkpersonalinfo inner join sale_membersigning a on a.pkMemberSigning="+
					"m.pkMemberSigning inner join cm_room r on r.pkRoom=a.pkRoom where meet is null and d.phone is null "+
					"and visit is null and s.type='AdvancedAge' and s.date > ? and s.date< ? and c.pkbuilding=?"
					+ " and m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')"
					+ " order by s.date desc";
					
			// The building key is bound as the string passed in.
			obj=this.getSession().createSQLQuery(sql)
					.setParameter(0, str_start)
					.setParameter(1, str_end)
					.setParameter(2, build)
					.list();
			
		}
		for(int i=0;i<obj.size();i++){
			Object[]o=obj.get(i);
			// Any null name, building or room throws on toString.
			String name=o[0].toString();
			String phone=o[1]==null?null:o[1].toString();
			// A null birthday or action date makes the age or date formatting below throw.
			Date date=(Date) o[2];
			// The current time is taken for each row. Example: today's month*100+day of 305 is
			// below a birthday's 601, so one year is subtracted. Month is zero-based on both
			// sides, so the comparison still holds.
			Date nowdate=new Date();
			// Age is the difference in calendar years, less one before this
			// year's birthday.
			Integer age=(nowdate.getYear()-date.getYear())-((nowdate.getMonth()*100+nowdate.getDate())<(date.getMonth()*100+date.getDate())?1:0);
			// number holds the building name and no holds the room number, following the column
			// order.
			String number=o[3].toString();
			String no=o[4].toString();
			Date time=(Date) o[5];
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd");
			String day=myFmt.format(time);

			AdvanceAgeOmissions  aao=new AdvanceAgeOmissions(day,no,number,name,age,phone);
			list.add(aao);
		}
		return list;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public List<AdvanceAgeOmissions> query2(String start,String end,String build) {
		List<AdvanceAgeOmissions>  list=new  ArrayList<AdvanceAgeOmissions> ();
		Long ends=Long.valueOf(end)+86400000l;
		SimpleDateFormat   dateFormat   =   new   SimpleDateFormat( "yyyy-MM-dd"   );   
		String   str_start=   dateFormat.format(new   Date(Long.valueOf(start)));
		String   str_end=   dateFormat.format(new   Date(Long.valueOf(ends))); 
		List<Object[]> obj;
		if(build==null)
		{
			String sql="select distinct b.name as membername,b.phone,birthday,c.name,r.number,s.date from sm_action_advancealone"+
					" d inner join sm_action s on d.pkAction=s.pkAction inner join cm_building c on c.pkBuilding=s.pkBuilding"+
					" inner join mem_member m on m.pkmember=s.pkmember inner join bd_personalinfo b on "+
					"b.pkpersonalinfo=m.pkpersonalinfo inner join sale_membersigning a on a.pkMemberSigning="+
					"m.pkMemberSigning inner join cm_room r on r.pkRoom=a.pkRoom where meet is null and d.phone is null "+
					"and visit is null and s.type='LivingAlone' and s.date > ? and s.date< ? "
					+ " and m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') order by s.date desc";
					
			obj=this.getSession().createSQLQuery(sql)
					.setParameter(0, str_start)
					.setParameter(1, str_end)
					.list();
		}
		
		else
		{
			
			String sql="select distinct b.name as membername,b.phone,birthday,c.name,r.number,s.date from sm_action_advancealone"+
					" d inner join sm_action s on d.pkAction=s.pkAction inner join cm_building c on c.pkBuilding=s.pkBuilding"+
					" inner join mem_member m on m.pkmember=s.pkmember inner join bd_personalinfo b on "+
					"b.pkpersonalinfo=m.pkpersonalinfo inner join sale_membersigning a on a.pkMemberSigning="+
					"m.pkMemberSigning inner join cm_room r on r.pkRoom=a.pkRoom where meet is null and d.phone is null "+
					"and visit is null and s.type='LivingAlone' and s.date > ? and s.date< ? and c.pkbuilding=?"
					+ " and m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') order by s.date desc";
					
			obj=this.getSession().createSQLQuery(sql)
					.setParameter(0, str_start)
					.setParameter(1, str_end)
					.setParameter(2, build)
					.list();
			
		}
		for(int i=0;i<obj.size();i++){
			Object[]o=obj.get(i);
			String name=o[0].toString();
			String phone=o[1]==null?null:o[1].toString();
			Date date=(Date) o[2];
			Date nowdate=new Date();
			Integer age=(nowdate.getYear()-date.getYear())-((nowdate.getMonth()*100+nowdate.getDate())<(date.getMonth()*100+date.getDate())?1:0);
			String number=o[3].toString();
			String no=o[4].toString();
			Date time=(Date) o[5];
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd");
			String day=myFmt.format(time);

			AdvanceAgeOmissions  aao=new AdvanceAgeOmissions(day,no,number,name,age,phone);
			list.add(aao);
		}
		return list;
	}
}
