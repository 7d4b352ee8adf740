/*
 * Finds actions awaiting confirmation for the logged-in user: unfinished actions with no deadline
 * or the MAX_DATE deadline, aimed at the user or at any of the user's buildings. queryActionTip
 * gathers them with IActionManager queries and filters them in memory. queryPendingConfirm sorts
 * and pages that list itself, and queryPendingConfirmLength returns its size.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCountView;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.IPendingConfirmManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PendingConfirmManagerImpl implements IPendingConfirmManager {
	
	@Autowired
	private IActionManager actionManager;

	/**
	 * 查询系统待确认列表
	 */
	@Override
	public List<Action> queryPendingConfirm(Action cond) {
		List<Action> limitResult = new ArrayList<Action>();
		// firstResult and maxResults must both be set. They are cleared on cond so the underlying
		// queries return every row, then applied here instead.
		Integer firstResult = (Integer) PropertyUtils.getProperty(cond, "firstResult");
		Integer maxResults = (Integer) PropertyUtils.getProperty(cond, "maxResults");
		PropertyUtils.setProperty(cond, "firstResult", null);
		PropertyUtils.setProperty(cond, "maxResults", null);
		List<Action> result = queryActionTip(cond);
		Collections.sort(result,new Comparator<Action>(){
			@Override
			public int compare(Action o1, Action o2) {
				return o2.getDate().compareTo(o1.getDate());
			}});
		int count = 0;
		// Skips the first firstResult entries, then returns as soon as maxResults have been taken.
		// Example: firstResult 10 and maxResults 5 over 30 results return entries 10 to 14. A
		// maxResults of 0 never equals count, so everything from firstResult on is returned.
		for(int i=0;i<result.size();i++){
			if(i>=firstResult){
				count++;
				limitResult.add(result.get(i));
				if(count==maxResults){
					return limitResult;
				}
			}
		}
	
		return limitResult;
	}

	/**
	 * Overwrites pkTargetIn and targetType on the caller's cond. The building query runs only when
	 * the user has at least one building; the query for the user's own actions always runs.
	 */
	private List<Action> queryActionTip(Action cond) {
		List<Action> result = new ArrayList<Action>();
		List<Action> actList = new ArrayList<Action>();
		ElcmsUser user = (ElcmsUser) AppContext.curUser();
		Set<Building> buildings = user.getBuildings();
		List<Long> pkBuilds = new ArrayList<>();
		for(Iterator<Building> it = buildings.iterator();it.hasNext();){
			pkBuilds.add(it.next().getPkBuilding());
		}
		if(pkBuilds.size()!=0){
			PropertyUtils.setProperty(cond, "pkTargetIn", pkBuilds);
			cond.setTargetType(TargetType.Building);
			actList.addAll(actionManager.query(cond));
		}
		List<Long> pkUsers = new ArrayList<>();
		pkUsers.add(user.getPkUser());
		PropertyUtils.setProperty(cond, "pkTargetIn", pkUsers);
		cond.setTargetType(TargetType.User);
		actList.addAll(actionManager.query(cond));
		for(Action a:actList){
			// A deadline equal to ElcmsDateUtils.MAX_DATE counts the same as no deadline.
			if(a.getFinishDate() == null && (a.getDeadline() == null || a.getDeadline().getTime() == ElcmsDateUtils.MAX_DATE.getTime())){
				result.add(a);
			}
		}
		return result;
	}

	@Override
	public ActionCountView queryPendingConfirmLength(Action cond) {
		PropertyUtils.setProperty(cond, "firstResult", null);
		PropertyUtils.setProperty(cond, "maxResults", null);
		List<Action> result = queryActionTip(cond);
		ActionCountView view = new ActionCountView();
		view.setCount(result.size());
		return view;
	}
}
