/*
 * Reads activity sign-ups for rosters and reports. It uses native SQL for the key-only and
 * per-building lookups and HQL for the two report queries. Native rows are copied by column
 * position into new, partly filled Activitysignup, Activity and Member graphs. The two report
 * methods share one rule that cuts the range at the present time when the mode string is
 * "judgmenttime2", and both return an empty list without querying when that rule excludes the
 * whole range. Nested parts of the condition objects are dereferenced without null checks, so
 * callers must fill them.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IActivitysignupDao;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.Activitysignup;
import com.evvirio.elcms.happiness.model.view.ActivitysignupCond;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ActivitysignupDaoHibernate extends GenericDaoHibernate<Activitysignup, Long>
		implements IActivitysignupDao {

	public ActivitysignupDaoHibernate() {
		super(Activitysignup.class);
	}

	@Override
	public List<Activitysignup> queryByDate(ActivitysignupCond cond) {
		List<Activitysignup> lis = new ArrayList<Activitysignup>();
		// Despite the name, rows are filtered by status and activity key rather than by date, and
		// ordered by registration time, earliest first.
		String sql = "select pkactivitysignup,pkactivity from hpy_activitysignup where status=? and pkactivity=? order by registrationTime asc ";

		// Index 0 is bound to the status and index 1 to the activity key; cond.getActivity() must
		// not be null.
		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter(0, cond.getStatus())
				.setParameter(1, cond.getActivity().getPkActivity()).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			Activitysignup ac = new Activitysignup();
			// Only the sign-up key is copied. Going through toString lets Long.valueOf accept
			// whatever numeric type the driver returns, such as Long or BigInteger.
			ac.setPkActivitysignup(Long.valueOf(o[0].toString()));
			lis.add(ac);
		}
		return lis;

	}

	@Override
	public List<Activitysignup> queryToDay(ActivitysignupCond cond) {

		List<Activitysignup> actsilist = new ArrayList<Activitysignup>();
		// Both window bounds are passed to the query as text in this layout rather than as Date
		// values.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String todaystr = format.format(cond.getActivity().getActivityStartTime());
		String todayend = format.format(cond.getActivity().getActivityEndTime());

		// Every step of this chain must be non-null, or a NullPointerException is thrown before
		// any query runs.
		Long Lbuilding = cond.getMember().getMemberSigning().getRoom().getBuilding().getPkBuilding();
		String building = String.valueOf(Lbuilding);

		// Matches every activity whose span covers the whole window, not only cond's activity: an
		// activity from 08:00 to 12:00 matches a 09:00–11:00 window, while one from 10:00 to 12:00
		// does not. Members marked as not housed, whose signing is not Normal, or marked died are
		// excluded, and rows are sorted by room number, then name.
		String sql = "select p.name  membername,r.number  roomnumber,ha.theme  theme,ha.activityStartTime  starttime,ha.activityEndTime endtime,ha.activitySite activitySite"
				+ " from mem_member  m,bd_personalinfo p,hpy_activity ha,hpy_activitysignup has,sale_membersigning ms,cm_room r"
				+ " where m.pkPersonalInfo=p.pkPersonalInfo  and ha.pkActivity=has.pkActivity  "
				+ " and m.pkmember=has.pkmember  and m.pkmembersigning=ms.pkmembersigning "
				+ " and ms.pkroom=r.pkroom  and  ha.activityStartTime <=?  and ha.activityEndTime >=? "
				+ " and r.pkbuilding=? and ms.houseingNotIn = false and ms.status = '"+MemberSigning.Status.Normal.name()+"' and p.died = false order by  r.number,p.name";

		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter(0, todaystr).setParameter(1, todayend)
				.setParameter(2, building).list();
		for (int i = 0; i < obj.size(); i++) {
			// Columns follow the select list: name, room number, theme, start, end, site. The
			// casts assume the driver returns strings and dates for them.
			Object[] oobjExaminationrecord = obj.get(i);
			// A fresh, unsaved object graph is built for each row and carries only the selected
			// fields.
			Activitysignup activitysignupcell = new Activitysignup();
			Activity activitycell = new Activity();
			Member m = new Member();
			PersonalInfo p = new PersonalInfo();
			p.setName((String) oobjExaminationrecord[0]);
			m.setPersonalInfo(p);
			MemberSigning ms = new MemberSigning();
			Room r = new Room();
			r.setNumber((String) oobjExaminationrecord[1]);
			ms.setRoom(r);
			m.setMemberSigning(ms);
			activitycell.setTheme((String) oobjExaminationrecord[2]);
			activitycell.setActivityStartTime((Date) oobjExaminationrecord[3]);
			activitycell.setActivityEndTime((Date) oobjExaminationrecord[4]);
			activitycell.setActivitySite((String) oobjExaminationrecord[5]);
			activitysignupcell.setActivity(activitycell);
			activitysignupcell.setMember(m);

			actsilist.add(activitysignupcell);

		}

		return actsilist;
	}

	@Override
	public List<Activity> queryAllActivity(Activity cond, Date start, Date end, String sc, String judgmenttime) {

		// In "judgmenttime2" mode the range may not extend past now. If now falls inside it, the
		// end is cut to now, so Jan 1–Dec 31 queried on Jun 15 becomes Jan 1–Jun 15. A range
		// entirely after now yields nothing, and a range entirely past is used as given.
		// judgmenttime must be non-null, and in this mode start and end must be too.
		if (judgmenttime.equals("judgmenttime2")) {
			Date now = new Date();
			if ((now.getTime() >= start.getTime()) && (now.getTime() <= end.getTime())) {
				end = now;
			} else {
				// Reached only when now is outside the range, so a start not before now means the
				// range is still to come.
				if (!(start.getTime() < now.getTime())) {
					return Collections.emptyList();
				}
			}
		}
		String hql = null;
		List<Activity> list = new ArrayList<>();

		// An empty sc means no theme filter; otherwise the theme must contain sc, and any % or _
		// in sc acts as a LIKE wildcard. sc must not be null.
		if (sc.equals("")) {
			hql = "from Activity ac where ac.activityStartTime >= :start and ac.activityStartTime <= :end and ac.type =:type ";
			list = getSession().createQuery(hql).setParameter("start", start).setParameter("end", end)
					.setParameter("type", cond.getType()).list();
		} else {
			hql = "from Activity ac where ac.activityStartTime >= :start and ac.activityStartTime <= :end and ac.type =:type and ac.theme like :sc ";
			list = getSession().createQuery(hql).setParameter("start", start).setParameter("end", end)
					.setParameter("type", cond.getType()).setParameter("sc", "%" + sc + "%").list();
		}

		// When nothing matches, the shared immutable empty list is returned, so callers must not
		// add to the result.
		if (list.isEmpty())
			return Collections.emptyList();
		return list;
	}

	@Override
	public List<Activitysignup> queryStatus(Activitysignup cond, Date start, Date end, String sc, String judgmenttime) {

		// Same cut of the range at now as in queryAllActivity.
		if (judgmenttime.equals("judgmenttime2")) {
			Date now = new Date();
			if ((now.getTime() >= start.getTime()) && (now.getTime() <= end.getTime())) {
				end = now;
			} else {
				if (!(start.getTime() < now.getTime())) {
					return Collections.emptyList();
				}
			}
		}
		String hql = null;
		List<Object[]> obj = new ArrayList<>();
		if (sc.equals("")) {
			// Cancelled sign-ups are excluded by the enum name written into the query text, and
			// the type filter applies to the sign-up, not to the activity. With a join and no
			// select clause, each row is an Object array whose first element is the sign-up.
			hql = "from Activitysignup ats join ats.activity as ac left join fetch  ac.users where ac.activityStartTime >= :start and ac.activityStartTime <= :end and ats.activityStatus <> '"
					+ Activitysignup.ActivityStatus.Cancelled.name() + "' and ats.type =:type ";
			obj = getSession().createQuery(hql).setParameter("start", start).setParameter("end", end)
					.setParameter("type", cond.getType()).list();
		} else {
			hql = "from Activitysignup ats join ats.activity as ac left join fetch  ac.users where ac.activityStartTime >= :start and ac.activityStartTime <= :end and ats.activityStatus <> '"
					+ Activitysignup.ActivityStatus.Cancelled.name() + "' and ats.type = :type and ac.theme like :sc ";
			obj = getSession().createQuery(hql).setParameter("start", start).setParameter("end", end)
					.setParameter("type", cond.getType()).setParameter("sc", "%" + sc + "%").list();
		}

		List<Activitysignup> recordList = new ArrayList<>();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			// Only the sign-up is kept, and only once even when the fetch join returns several rows
			// for it.
			Activitysignup ac = (Activitysignup) o[0];
			// contains relies on Activitysignup.equals and scans the list on each call, so n rows
			// cost about n²/2 comparisons.
			if (!recordList.contains(ac))
				recordList.add(ac);
		}
		if (recordList.isEmpty())
			return Collections.emptyList();
		return recordList;

	}

}
