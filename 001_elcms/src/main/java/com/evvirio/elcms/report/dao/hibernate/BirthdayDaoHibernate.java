/*
 * Lists members in the five statuses named in the query whose birthday month and day fall inside a
 * window, optionally only in one building. Each result row becomes a MemberBirthday with a sex
 * label and an age in whole years. birthdayquery builds native SQL and binds the window dates and
 * the optional building key, then calls getAge on each row's birthday.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.dao.IBirthdayDao;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class BirthdayDaoHibernate extends ReportDaoHibernate implements IBirthdayDao{
	@SuppressWarnings("unchecked")
	@Override
	public List<MemberBirthday> birthdayquery(Long pkBuilding,Date starttime, Date endtime,String orderString) throws java.text.ParseException {
		
		// The joins run member, personal info, signing, room, building. The select order
		// (birthday, name, sex, room number, phone) is what the loop below reads as indexes 0 to
		// 4.
		String sql = " 	   SELECT p.birthday,p.name,p.sex,r.number,p.phone " +
				"     FROM mem_member m, bd_personalinfo p, sale_membersigning s," +
				"	        cm_room r, cm_building b " +
				"     WHERE m.pkPersonalInfo = p.pkPersonalInfo " +
				"		  and m.pkMemberSigning = s.pkMemberSigning " +
				"       and s.pkRoom = r.pkRoom " +
				"		  and r.pkBuilding = b.pkBuilding " +
				"		  and m.status in ('"+Member.Status.Normal.name()+"', '"+Member.Status.Out.name()+"', '"+ Member.Status.Nursing.name()+"', '"+Member.Status.Behospitalized.name()+"', '"+Member.Status.NursingAndBehospitalized.name()+"') ";
		
		// This clause and the binding further down must stay under the same condition. Otherwise
		// Hibernate sees a named parameter with no value, or a value for a parameter the query
		// lacks.
		if(pkBuilding!=null){
			sql += "   and b.pkBuilding=:pkBuilding ";
		}
		// The range compares 'MMDD' strings; a window that wraps the year end (start 1225, end
		// 0105) matches from the start day on or up to the end day.
		sql += "    and ((date_format(:starttime,'%m%d') <= date_format(:endtime,'%m%d') and date_format(p.birthday,'%m%d') between";
		sql = sql + "    date_format(:starttime,'%m%d') and date_format(:endtime,'%m%d'))";
		sql += "    or (date_format(:starttime,'%m%d') > date_format(:endtime,'%m%d') and (date_format(p.birthday,'%m%d') >= date_format(:starttime,'%m%d')";
		sql += "    or date_format(p.birthday,'%m%d') <= date_format(:endtime,'%m%d')))) ";
		
		// orderString is dereferenced, so null throws NullPointerException. Any value other than
		// "roomNumber" sorts by birthday month-day and then by room.
		if(orderString.equals("roomNumber")) {
			sql += " 	ORDER BY r.number ";
		} else {
			// On 'yyyy-MM-dd' text, substr from position 6 for 5 characters gives 'MM-dd', so
			// birth year plays no part in the order.
			sql += " 	ORDER BY substr(p.birthday,6,5),r.number ";
		}
		Query query=this.getSession().createSQLQuery(sql).setParameter("starttime", starttime);
		query.setParameter("endtime",endtime);
   		if(pkBuilding!=null){
   			query.setParameter("pkBuilding",pkBuilding);
   		}
		List<Object[]> list=query.list();
		List<MemberBirthday> rlist=new ArrayList<MemberBirthday>();
		for(int i=0;i<list.size();i++){
			String sex="";
			// A missing row or null sex column gets the unknown label, as does any code other than
			// "0" or "1".
			if(list.get(i)!=null&& list.get(i)[2]!=null){
				if(list.get(i)[2].toString().equals("0")){
					sex="男";
				}else if(list.get(i)[2].toString().equals("1")){
					sex="女";
				}else{
					sex="未知";
				}
			}else{
				sex="未知";
			}
			Date birth= (Date) list.get(i)[0];
			int age=getAge(birth);
			rlist.add(new MemberBirthday((Date) list.get(i)[0],(String)list.get(i)[1],sex,(String)list.get(i)[3],(String)(list.get(i)[4]),age));
		}
		return rlist;
	}

	@Override
	public int getAge(Date birth) throws ParseException {
		// Returning 0 for a null birthday keeps the loop above from failing on members with no
		// birthday.
		if(birth==null)return 0;
		SimpleDateFormat   sdf=new SimpleDateFormat( "yyyy-MM-dd");
		Date date=new Date();
		// The parse relies on birth.toString() giving 'yyyy-MM-dd', as java.sql.Date does. Other
		// text makes it throw ParseException.
		date=sdf.parse(birth.toString());
		Calendar   calendar=Calendar.getInstance();
		long now=(new Date()).getTime();
		long Birthdate=date.getTime();
		long time=now-Birthdate;
		int d = 0;
		// Elapsed whole days are reduced by one for each leap year from the current year down to
		// the birth year, then divided by 365. For example, 3655 days spanning 3 leap years gives
		// 3652 / 365 = 10.
		long days=time/1000/60/60/24;
		   
		int birthYear=Integer.parseInt(birth.toString().substring(0, 4));
		  
		for (int j =   calendar.get(Calendar.YEAR); j >= birthYear; j--) {
			if (j % 4 == 0 && j % 100 != 0 || j % 400 == 0) {
		           d++;
		    	    }
		}
		   
		days=days-d;
		   
		// The cast applies to days before the division, so this is integer division that truncates
		// toward zero.
		return   (int)days/365;
	}
}
