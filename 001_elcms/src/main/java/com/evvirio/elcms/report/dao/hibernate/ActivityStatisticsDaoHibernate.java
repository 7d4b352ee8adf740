/*
 * Runs activity report queries through the Hibernate session inherited from ReportDaoHibernate,
 * each limited to activities whose start time lies within the inclusive start–end window. A
 * sign-up is counted in every query only when its activity status is Success, Queuing or
 * Supplement and its part status is Part. query uses native SQL and copies each row into an
 * ActivityStatistics, one per activity type. queryActivity and queryMember use HQL constructor
 * expressions that build the result objects directly, grouped per activity or per member for one
 * type.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IActivityStatisticsDao;
import com.evvirio.elcms.report.vo.ActivityStatistics;
import com.evvirio.elcms.report.vo.ActivityStatisticsActivity;
import com.evvirio.elcms.report.vo.ActivityStatisticsMember;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Repository;

@Repository
public class ActivityStatisticsDaoHibernate extends ReportDaoHibernate 
	implements IActivityStatisticsDao {

	@Override
	@SuppressWarnings("unchecked")
	public List<ActivityStatistics> query(Date start, Date end) {
		
		List<ActivityStatistics> list=new ArrayList<ActivityStatistics>();
		// Subquery a supplies one row per activity type, and both joins are left joins, so a type
		// with activities but no qualifying sign-ups still appears with null people and member
		// counts. The p subquery counts sign-up rows, so a member who signed up twice counts
		// twice. The m subquery first takes distinct member and type pairs, so each member counts
		// once per type.
		String sql="select "+
					    "a.type,"+
					    "a.activitynum,"+
					    "p.peoplenum,"+
					    "m.membernum "+	    
				   "from "+
				   "  (select type, count(pkactivity) activitynum from hpy_activity "+
				   " 		 where activityStartTime >= :start"+
				   "       and activityStartTime <= :end "+
				   "     group by type) as a "+
				   ""+
				   "  left join  "+
				   "  (select s.type, count(s.pkmember) peoplenum "+
				   "     from hpy_activitysignup s join hpy_activity a on s.pkactivity=a.pkactivity "+
				   "     	    where (activityStatus = 'Success' "+
				   "           or activityStatus = 'Queuing'"+
				   "           or activityStatus = 'Supplement' )"+
				   "           and partStatus = 'Part'"+
				   "       and a.activityStartTime >= :start "+
				   "       and a.activityStartTime <= :end "+
				   "     group by s.type) as p on a.type=p.type "+
				   ""+
				   "  left join  "+
				   " 	 (select type, count(pkMember) membernum from "+
				   "     (select distinct s.pkMember, s.type "+
				   " 		   from hpy_activitysignup s join hpy_activity a on s.pkactivity=a.pkactivity "+
				   "     	    where (activityStatus = 'Success' "+
				   "           or activityStatus = 'Queuing'"+
				   "           or activityStatus = 'Supplement' )"+
				   "           and partStatus = 'Part'"+
				   "     		 and a.activityStartTime >= :start  "+
				   "     		 and a.activityStartTime <= :end ) v "+
				   "   	group by type) as m  "+
				   "  on a.type=m.type;";	
		
		// Each row is an Object[] in select order: type, activity count, sign-up count, distinct
		// member count.
		List<Object[]> obj=this.getSession().createSQLQuery(sql)
											.setParameter("start", start)
											.setParameter("end", end)
											.list();
		for(int i=0;i<obj.size();i++){
			Object[]o=obj.get(i);
			ActivityStatistics v=new ActivityStatistics();
			v.setActivityType(o[0].toString());
			// Nulls from the left joins become 0. Going through toString lets any numeric type the
			// driver returns be parsed. For example, a type with 3 activities and no sign-ups
			// gives 3, 0 and 0.
			v.setActivityCount (o[1]!=null?Integer.valueOf(o[1].toString()):0) ;
			v.setPeopleCount(o[2]!=null?Integer.valueOf(o[2].toString()):0) ;
			v.setMemberCount(o[3]!=null?Integer.valueOf(o[3].toString()):0) ;
			list.add(v);                          
		}
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ActivityStatisticsActivity> queryActivity(Date start, Date end, String type) {
		
		// Groups qualifying sign-ups by activity, so count(1) is the number of such sign-ups per
		// activity. The type filter here is on the activity's type, and results are ordered by
		// start time.
		String hql="select new com.evvirio.elcms.report.vo.ActivityStatisticsActivity(a, count(1)) "+
				     "from Activitysignup s join s.activity a "+
				    "where ( s.activityStatus = 'Success' "+
				      "or s.activityStatus = 'Queuing' "+
				      "or s.activityStatus = 'Supplement' ) "+
				      "and s.partStatus = 'Part' "+
				      "and a.type = :type "+
				      "and a.activityStartTime >= :start "+
				      "and a.activityStartTime <= :end "+
				    "group by a "+	
				    "  order by a.activityStartTime ";
		
		List<ActivityStatisticsActivity> list=this.getSession().createQuery(hql)
																.setParameter("type", type)
																.setParameter("start", start)
																.setParameter("end", end)
																.list();
		
		// Loads each activity's users collection while the session is still open, so callers can
		// read it after the session closes without a lazy-loading failure.
		for(ActivityStatisticsActivity asa:list){
			Hibernate.initialize(asa.getActivity().getUsers());
		}
		
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ActivityStatisticsMember> queryMember(Date start, Date end,String type) {
		
		// Counts qualifying sign-ups per member. The type filter here is on the sign-up's own
		// type, not the activity's, and rows are ordered by the room number reached through the
		// member's signing.
		String hql="select new com.evvirio.elcms.report.vo.ActivityStatisticsMember(m, count(1)) "+
						"from Activitysignup as s join s.member as m join s.activity as a "+
					    "where ( s.activityStatus = 'Success' "+
					      "or s.activityStatus = 'Queuing' "+
					      "or s.activityStatus = 'Supplement' ) "+
					      "and s.partStatus = 'Part' "+
					      "and s.type = :type "+
					      "and a.activityStartTime >= :start "+
					      "and a.activityStartTime <= :end "+
					    "group by m " +
					    "order by m.memberSigning.room.number ";
		
		List<ActivityStatisticsMember> list=this.getSession().createQuery(hql)
																.setParameter("type", type)
																.setParameter("start", start)
																.setParameter("end", end)
																.list();
		return list;
	}

}
