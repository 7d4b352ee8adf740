/*
 * Supplies night routine inspection actions, counted with a native SQL count and listed with HQL,
 * both filtered by type and a date window. Before either query, adjustTime moves the window by
 * twelve hours: forward when called after noon, back when called before it. getFinishedString then
 * decides whether the finished/unfinished filter applies.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.service.IActionSupport;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NightRoutInsActionSupport  implements IActionSupport {

	@Autowired
	private SessionFactory sessionFactory;
	
	@Override
	public boolean isSupported(TaskType type) {		
		return TaskType.NightRoutIns == type;
	}

	@Override
	public int count(ActionCond cond) {
		
		// adjustTime changes the given cond in place, so reusing one cond for count and then query
		// shifts its window twice.
		cond = adjustTime(cond);
		
		// Native SQL on sm_action with the finish filter always applied; the uniqueResult value is
		// converted through its string form to an int.
		String sql = 
			"  select count(1) from sm_action a "
		+	" where a.type = '"+TaskType.NightRoutIns.name()+"' "
	    +			   getFinishedString(cond, true)
	    +   "   and a.date >= :dateBegin "
		+	"   and a.date <= :dateEnd ";
		
		return Integer.valueOf(sessionFactory.getCurrentSession()
				.createSQLQuery(sql)
				.setParameter("dateBegin",cond.getDate())
				.setParameter("dateEnd",cond.getDateEnd())
				.uniqueResult().toString());
	}

	@Override
	public List<Action> query(ActionCond cond) {
		
		cond = adjustTime(cond);
		
		// Passing false lets getFinishedString drop the finish filter for the current night
		// window, so this query then returns finished and unfinished actions alike.
		String hql = 
			"  from Action a " 
		+	" where a.type = '"+TaskType.NightRoutIns.name()+"' "
		+			   getFinishedString(cond,false)		  
		+   "   and a.date >= :dateBegin "
		+	"   and a.date <= :dateEnd ";		
		return sessionFactory.getCurrentSession()
			.createQuery(hql)
			.setParameter("dateBegin",cond.getDate())
			.setParameter("dateEnd",cond.getDateEnd())
			.list();
	}
	
	/**
	 * Shifts both ends by the same amount, chosen by the current hour of the day (0-23). Example:
	 * at 15:00, a window of 00:00 to 23:59:59.999 becomes 12:00 to 11:59:59.999 the next day; at
	 * 09:00 it becomes 12:00 the day before to 11:59:59.999 the same day.
	 */
	private ActionCond adjustTime(ActionCond cond){
		Date now = new Date();

		if (DateUtils.getFragmentInHours(now, Calendar.DAY_OF_YEAR) >= 12L ){
			cond.setDate(DateUtils.addHours(cond.getDate(),12));
			cond.setDateEnd(DateUtils.addHours(cond.getDateEnd(),12));
		} else {
			cond.setDate(DateUtils.addHours(cond.getDate(),-12));
			cond.setDateEnd(DateUtils.addHours(cond.getDateEnd(),-12));
		}
		return cond;
	}

	private String getFinishedString(ActionCond cond,Boolean isCount){
		String result = "";
		// today/todayEnd are the current noon-to-noon window, shifted as adjustTime shifts the cond:
		// 12:00 today to 11:59:59.999 tomorrow after noon, 12:00 yesterday to 11:59:59.999 today
		// before it; they are compared exactly against the already-shifted cond.
		int shift = DateUtils.getFragmentInHours(new Date(), Calendar.DAY_OF_YEAR) >= 12L ? 12 : -12;
		Date today = DateUtils.addHours(DateUtils.truncate(new Date(),Calendar.DATE),shift);
		Date todayEnd = DateUtils.addMilliseconds(DateUtils.addHours(DateUtils.ceiling(new Date(),Calendar.DATE),shift),-1);
		Boolean isToday = cond.getDate().equals(today) && cond.getDateEnd().equals(todayEnd);
		
		// Equivalent to isCount || !isToday: counts always filter by finish state, while queries
		// filter only outside the current window.
		if ( isCount || !isCount && !isToday) {
			result = 			
					"   and a.finishDate is "+(cond.getUnfinished() ? "" : "not ")+" null ";//是否完结作接口处理
		}
		return result;
	}
}
