/*
 * Supplies health routine inspection actions. query selects them for one target, building and date
 * window, and count is the size of that result, so count is taken after the duplicate removal.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.service.IActionSupport;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HealthRoutInsActionSupport implements IActionSupport {

	@Autowired
	private SessionFactory sessionFactory;
	
	@Override
	public boolean isSupported(TaskType type) {
		
		return TaskType.HealthRoutIns == type;
	}

	@Override
	public int count(ActionCond cond) {
		return query(cond).size();
	}

	@Override
	public List<Action> query(ActionCond cond) {
		// The window test is an overlap: an action matches if it starts no later than dateEnd and
		// its deadline is no earlier than dateBegin. getUnfinished chooses between actions without
		// a finishDate and actions with one.
		String hql = 
			"  from Action a "
		+	" where a.type = '"+TaskType.HealthRoutIns.name()+"' "
		+   "   and a.finishDate is "+(cond.getUnfinished() ? "" : "not ")+" null "//是否完结作接口处理
		+	"   and a.targetType = '"+cond.getTargetType().name()+"' "
		+	"   and a.pkTarget = :pkTarget "
		+	"   and a.building = :building "
		+	"   and a.deadline >= :dateBegin "
		+	"   and a.date <= :dateEnd ";
		
		List<Action> actions= sessionFactory.getCurrentSession()
			.createQuery(hql)
			.setParameter("pkTarget",cond.getPkTarget())
			.setParameter("building",cond.getBuilding())
			.setParameter("dateBegin",cond.getDate())
			.setParameter("dateEnd",cond.getDateEnd())
			.list();
		
		//同类事务重复的只保留第一条（无论是已执行、未执行、已完成、未完成）
		Set<String> keys=new HashSet<String>();
		// Keeps the first action for each member and service pair, in the order the query returned
		// them; removing through the iterator avoids a concurrent modification error.
		for (Iterator<Action> it=actions.iterator();it.hasNext();){
			Action action=it.next();
			String key=""+action.getMember().getPkMember()+"_"+action.getService().getPkService();
			if (!keys.add(key)){
				it.remove();
			}
		}
		
		return actions;
	}

}
