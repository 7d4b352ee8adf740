/*
 * Manages scheduled to-do actions. It saves them with targets and page links taken from push
 * settings or from the action's own type, queries and counts them within a date window, and
 * removes or finishes them by their father business. A new action aimed at a single user sends a
 * WeChat text when saved. Saving through saveAction also raises finish or unfinish events and
 * keeps a routine-inspection plan's finish date in step with its actions. setActionCond and
 * setActionType normalize query conditions: they widen dates to whole days and expand a task type
 * into a typeIn list. Several query methods change the ActionCond they are given, and
 * queryActionNew and queryActionCountNew split typeIn among IActionSupport handlers that are
 * looked up once and cached.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.core.event.EventEngine;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.model.ServiceType;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.community.service.IServiceManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.message.service.IQyWechatService;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.service.IUserManager;
import com.evvirio.elcms.schedule.dao.IActionDao;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.model.RoutInspectionPlan;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.model.view.ActionCountView;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.IActionSupport;
import com.evvirio.elcms.schedule.service.IIncompleteTaskCauseManager;
import com.evvirio.elcms.schedule.service.IRoutInsPlanManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionManagerImpl extends GenericManagerImpl<Action, Long>
		implements IActionManager {

    /**
     * Handlers for queryActionNew and queryActionCountNew, filled by findSupporter on first use
     * and reused afterwards; a task type goes to every handler here that reports supporting it,
     * not just the first.
     */
    private IActionSupport[] supports;
    
	/**
	 * The DAO set here backs the inherited generic query, save and remove calls; actDao below is
	 * injected separately and serves the action-specific queries and list saves.
	 */
	@Autowired
	public void setActionDao(IActionDao dao) {
		this.dao = dao;
	}

	@Autowired
	IActionDao actDao;
	@Autowired
	IIncompleteTaskCauseManager causeM;
	@Autowired
	IUserManager uM;
	@Autowired
	IMemberManager memM;
	@Autowired
	IServiceManager svcM;
	@Autowired
	IRoutInsPlanManager planM;
	@Autowired
    IInfoPushSettingManager infoPushM;
	@Autowired
    IBuildingManager buildingManager;
	@Autowired
    IQyWechatService qyWechatService;

	

    /**
     * Only actions whose task type has a push setting with a non-blank target type are kept. Each
     * kept action gets that setting's target type and page link, a default deadline, and a target
     * key chosen by target type, and the kept list is saved in one call.
     */
    @Override
    public List<Action> saveActions(List<Action> actions) {
        InfoPushSetting infoPushSetting = null;
        // One condition object is reused for every action, with only its task type replaced on
        // each pass.
        InfoPushSetting cond = new InfoPushSetting();
        List<InfoPushSetting> temp = null;
        List<Action> result = new ArrayList<Action>();
        
        for(Action action : actions) {
            cond.setTaskType(action.getType());
            temp = this.infoPushM.query(cond);
            // When several settings match a task type, the first one returned is used; no match
            // skips the action.
            if (temp != null && temp.size() > 0) {
                infoPushSetting = temp.get(0);
            } else {
                continue;
            }
            
            
            if(infoPushSetting == null || infoPushSetting.getTargetType() == null 
                    || infoPushSetting.getTargetType().getDisplay().trim().length() <= 0) 
                continue; 
            
            action.setTargetType(infoPushSetting.getTargetType());
            action.setPageLink(infoPushSetting.getPageLink());
            // An action without a deadline gets ElcmsDateUtils.MAX_DATE, so the deadline checks in
            // saveAction and setFinishDateByFather have a date to compare.
            if (action.getDeadline() == null || StringUtils.isBlank(action.getDeadline().toString())) {
                action.setDeadline(ElcmsDateUtils.MAX_DATE);
            }
            
            // User targets take the configured user's key and, when no page parameter was set, a
            // one-entry JSON object keyed by father type, e.g. father type RoutInspectionPlan with
            // key 42 gives {"RoutInspectionPlan":"42"}.
            if (infoPushSetting.getTargetType().equals(TargetType.User)) {
                if (infoPushSetting.getToUser() == null || infoPushSetting.getToUser().getPkUser() == null)
                    continue;
                action.setPkTarget(infoPushSetting.getToUser().getPkUser());
                if (null == action.getPageParameter())
                    action.setPageParameter("{\""+action.getFatherType()+"\":\""+action.getPkFather()+"\"}");
            } else if (infoPushSetting.getTargetType().equals(TargetType.Building)) {
                // Building targets use the action's own building rather than the setting; an
                // action without a building key is dropped.
                if(action.getBuilding() == null ||action.getBuilding().getPkBuilding() == null)
                    continue;
                action.setPkTarget(action.getBuilding().getPkBuilding());
            } else if (infoPushSetting.getTargetType().equals(TargetType.Role)) {
                // Role targets use the setting's role key; any other target type leaves the
                // action's existing pkTarget unchanged.
                if (infoPushSetting.getToRole() == null || infoPushSetting.getToRole().getPkRole() == null)
                    continue;
                action.setPkTarget(infoPushSetting.getToRole().getPkRole());
            }
            result.add(action);
        }
        
        // The overridden save(List) sends the WeChat text for each new user-targeted action before
        // the DAO saves the list.
        return save(result);
    }


    /**
     * Today's actions for the logged-in user: truncate gives this midnight and ceiling the next
     * one, so the window covers the whole current day.
     */
    @Override
	public List<Action> queryCurUserAction() {
		ActionCond actC = new ActionCond();
		actC.setTargetType(TargetType.User);
		actC.setPkTarget(AppContext.curUser().getPkUser());
		actC.setDate(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH));
		actC.setDateEnd(DateUtils.ceiling(new Date(), Calendar.DAY_OF_MONTH));
		return actDao.queryCurUserAction(actC);
	}

	@Override
	public List<Action> queryAction(ActionCond cond) {
		// Without a target type nothing is queried and an immutable empty list is returned.
		if(null == cond.getTargetType())
			return Collections.emptyList();
		// Night rounds span midnight, so the window moves half a day toward the current night. A
		// 00:00–24:00 window queried at 15:00 becomes 12:00 to 12:00 the next day, and queried at
		// 09:00 becomes 12:00 the previous day to 12:00. The shift is written into cond, so the
		// caller sees the moved dates.
		if(TaskType.NightRoutIns.equals(cond.getType())) {
			Date now = new Date();
			// getFragmentInHours over DAY_OF_YEAR gives the whole hours since midnight, so 12 or
			// more means noon or later.
			if(DateUtils.getFragmentInHours(now, Calendar.DAY_OF_YEAR) >= 12) {
				cond.setDate(DateUtils.addHours(cond.getDate(),12));
				cond.setDateEnd(DateUtils.addHours(cond.getDateEnd(),12));
			} else {
				cond.setDate(DateUtils.addHours(cond.getDate(),-12));
				cond.setDateEnd(DateUtils.addHours(cond.getDateEnd(),-12));
			}
				
		}
		List<Action> actions = null;
		
			// The DAO also gets a flag saying whether this task type is one of those listed in
			// isRoomOrder.
			actions =  actDao.queryAction(cond, isRoomOrder(cond.getType())); 
		
		// For unfinished health rounds only the first action for each member and service pair, in
		// DAO order, is kept; e.g. two pending actions for member 5 and service 9 both give key
		// 5_9, and the second is removed.
		if(TaskType.HealthRoutIns == cond.getType() && cond.getUnfinished()) {
			Set<String> keys = new HashSet<String>();
			Iterator<Action> it = actions.iterator();
			while(it.hasNext()) {
				Action action = it.next();
				String key = ""+action.getMember().getPkMember() + "_"+action.getService().getPkService();
				if(!keys.add(key))
					it.remove();
			}
		}
		if(TaskType.NightRoutIns.equals(cond.getType())) {
			// Night-round results are re-sorted ascending by their date property.
			Collections.sort(actions, new BeanComparator("date"));
		}
		return actions;
	}
	
	@Override
    public List<MemberConcernAction> queryMemberConcernAction(ActionCond cond) {
        return actDao.queryMemberConcernAction(cond);
    }
	
	@Override
    public List<AdvanceAloneAction> queryAdvanceAction(ActionCond cond) {
        return actDao.queryAdvanceAction(cond);
    }

	
	/**
	 * setActionCond normalizes cond in place before the DAO returns counts by type; the health and
	 * night counts are then replaced as described below.
	 */
	@Override
    public List<ActionCountView> queryActionCount(ActionCond cond) {
		
        List<ActionCountView> acvs = actDao.queryActionCount(setActionCond(cond));
        Iterator<ActionCountView> it = acvs.iterator();
        while(it.hasNext()) {
            ActionCountView acv = it.next();
            // Health and night round counts are replaced by a recount of unfinished actions
            // through queryAction, which applies its deduplication and night-time shift. cond is
            // reused and its type overwritten; its dates are restored after the night recount's
            // shift.
            if(TaskType.HealthRoutIns == acv.getType()) {
                int count = 0;
                // Setting the type makes setActionType replace typeIn with that type's expansion,
                // so the recount covers only this type; cond keeps the last type set after the
                // loop.
                cond.setType(TaskType.HealthRoutIns);
                cond = setActionType(cond);
                List<Action> actList = this.queryAction(cond);
                for(Action act : actList) {
                    if(null == act.getFinishDate())
                        count ++;
                }
                acv.setCount(count);
            }else if (TaskType.NightRoutIns == acv.getType()) {
                int count = 0;
                cond.setType(TaskType.NightRoutIns);
                cond = setActionType(cond);
                Date date = cond.getDate();
                Date dateEnd = cond.getDateEnd();
                List<Action> actList = this.queryAction(cond);
                cond.setDate(date);
                cond.setDateEnd(dateEnd);
                for(Action act : actList) {
                    if(null == act.getFinishDate())
                        count ++;
                }
                acv.setCount(count);
            }
        }
		return acvs;
	}
	
	
    /**
     * Dates widen to whole days: date moves back to its midnight and dateEnd up to the following
     * midnight, and the deadline range copies that window. A User target is pinned to the
     * logged-in user, replacing any pkTarget given. The same cond object is changed and returned.
     */
    @Override
    public ActionCond setActionCond(ActionCond cond) {
        cond.setDate(DateUtils.truncate(cond.getDate(), Calendar.DAY_OF_MONTH));
        cond.setDateEnd(DateUtils.ceiling(cond.getDateEnd(), Calendar.DAY_OF_MONTH));
        cond.setDeadline(cond.getDate());
        cond.setDeadlineEnd(cond.getDateEnd());
        if (cond.getTargetType() != null && cond.getTargetType().equals(TargetType.User)) {
            cond.setPkTarget(AppContext.curUser().getPkUser());
        }
        cond = setActionType(cond);
        return cond;
    }

	/**
	 * Finds the member's actions on the given day with the given create type whose service type
	 * name equals type. The new Service and ServiceType objects carry only that name into the
	 * condition, and the result is copied into a new ArrayList.
	 */
	@Override
	public List<Action> queryByMemAndType(Member member, Date date, Action.CreateType createType,
			String type) {
		ActionCond actC = new ActionCond();
		actC.setMember(member);
		actC.setDate(DateUtils.truncate(date, Calendar.DAY_OF_MONTH));
		actC.setDateEnd(DateUtils.ceiling(date, Calendar.DAY_OF_MONTH));

		actC.setCreateType(createType);
		ServiceType svcType = new ServiceType();
		svcType.setName(type);
		com.evvirio.elcms.community.model.Service svc = new com.evvirio.elcms.community.model.Service();
		svc.setType(svcType);
		actC.setService(svc);
		return new ArrayList<Action>(query(actC));
	}

	@Override
	public List<Action> queryActionByFather(Long pkFather,String fatherType,TaskType tasktype) {
		// A null father key returns an empty list without querying.
		if(null == pkFather)
			return Collections.emptyList();
		ActionCond cond = new ActionCond();
		cond.setFatherType(fatherType);
		cond.setPkFather(pkFather);
		cond.setType(tasktype);
		return query(cond);
	}

	/**
	 * Finished actions are kept; each unfinished one is removed individually through the inherited
	 * remove.
	 */
	@Override
	public void removeUnfinished(List<? extends Action> actions) {
		for(Action act:actions) {
			if(null == act.getFinishDate())
				remove(act);
		}
	}
	
	@Override
	public void removeActionsByFather(Long pkFather, String fatherType) {
		// Incomplete-task causes under the father are removed before the actions themselves.
		causeM.removeByActionFather(pkFather, fatherType);
		actDao.removeByFather(pkFather, fatherType);
	}

	@Override
	public void removeActionsByFathers(List<Long> pkFathers, String fatherType) {
		// An empty key list makes no calls at all.
		if(!pkFathers.isEmpty()) {
			causeM.removeByActionFathers(pkFathers, fatherType);
			actDao.removeByFathers(pkFathers, fatherType);
		}
	}

	/**
	 * Marks the action as handwork. Health rounds target the action's building and fall due at the
	 * end of the action's day. Other types target Role when a role is passed, leaving pkTarget as
	 * already set on the action, and otherwise target the building; they get
	 * ElcmsDateUtils.MAX_DATE as deadline. The target type is never User here, so save(Action)
	 * sends no WeChat text.
	 */
	@Override
	public Action save(Action action, Role role,com.evvirio.elcms.community.model.Service service) {
		action.setCreateType(Action.CreateType.Handwork);
		if(action.getType().equals(TaskType.HealthRoutIns)) {
			action.setTargetType(TargetType.Building);
			action.setPkTarget(action.getBuilding().getPkBuilding());
			action.setDeadline(DateUtils.ceiling(action.getDate(), Calendar.DAY_OF_MONTH));
		} else {
			if(null != role) {
				action.setTargetType(TargetType.Role);
			} else {
				action.setTargetType(TargetType.Building);
				action.setPkTarget(action.getBuilding().getPkBuilding());
			}
			action.setDeadline(ElcmsDateUtils.MAX_DATE);
		}
		action.setTitle(action.getTitle());
		action.setPageLink(getPageLinkByType(action.getType()));
		return save(action);
	}

	/**
	 * Only LifeOther and HealthOther map to a page; every other type, HappyOther included, gets an
	 * empty link.
	 */
	private String getPageLinkByType(TaskType type) {
		if(TaskType.LifeOther==type){
			return "evvirio/elcms/life/lifeDailyRecord/lifeDailyRecord";
		} else if (TaskType.HealthOther == type){
			return "evvirio/elcms/health/healthDailyRecord/healthDailyRecord";
		} else if (TaskType.HappyOther == type){
			return "";
		}
		return "";
	}

	/**
	 * Sets the given work hours on every action of the member on that day with that title and
	 * saves them together; with no match an empty list is saved.
	 */
	@Override
	public List<Action> pushWorkhour(Member member,Date date,String title,
			Float workHour) {
		List<Action> result = new ArrayList<Action>();
		ActionCond action = new ActionCond();
		action.setMember(member);
		action.setDate(DateUtils.truncate(date, Calendar.DAY_OF_MONTH));
		action.setDateEnd(DateUtils.ceiling(date, Calendar.DAY_OF_MONTH));
		action.setTitle(title);
		List<Action> actList = query(action);
		for(Action act : actList) {
			act.setWorkHour(workHour);
			result.add(act);
		}
		return save(result);
	}
	
	/**
	 * Only a deadline still in the future lets the action be stamped finished now and saved;
	 * otherwise nothing is saved and null is returned.
	 */
	@Override
    public AdvanceAloneAction saveAdvanceAction(AdvanceAloneAction action){
        if(action.getDeadline().after(new Date())){
            action.setFinishDate(new Date());
            AdvanceAloneAction result = (AdvanceAloneAction)save(action);
            return result;
        } else {
            return null;
        }
        
	}
	
	/**
	 * Same deadline rule as saveAdvanceAction, applied to member-concern actions.
	 */
	@Override
    public MemberConcernAction saveMemberconcernAction(MemberConcernAction action){
        if(action.getDeadline().after(new Date())){
            action.setFinishDate(new Date());
            MemberConcernAction result = (MemberConcernAction)save(action);
            return result;
        } else {
            return null;
        }
	}
    @Override
    public Action saveAction(Action action) {
        // Returns null without saving when the type is not handled after expiry and its deadline
        // has passed.
        if (!action.getType().isExpireDeal() && action.getDeadline().before(new Date())) {
            return null;
        } else {
            // A to-do finished or reopened here tells the listeners of its business (ActionEvent).
            boolean wasFinished = null != action.getPkAction() && null != actDao.get(action.getPkAction()).getFinishDate();
            Action result = save(action);
            if (null != action.getPkAction() && wasFinished != (null != result.getFinishDate())) {
                EventEngine.dispatch(new ActionEvent(result, wasFinished ? ActionEvent.Type.Unfinish : ActionEvent.Type.Finish));
            }
            // Only routine-inspection plan fathers have their finish date synced, decided by the
            // saved result's father type.
            if (null != result.getFatherType()&&result.getFatherType().equals("RoutInspectionPlan"))
                this.setHealthRoutFatherFinishDate(result);
            return result;
        }
        
    }
    


	/**
	 * Sets the plan's finish date to this action's finish date when every action under the same
	 * father, this saved one included, is finished, and to null otherwise. For example, three
	 * actions with the third just finished give the plan that date, and reopening any one later
	 * clears it.
	 */
	private void setHealthRoutFatherFinishDate(Action action) {
		if(null != action.getPkFather() && null !=action.getFatherType()) {
			ActionCond cond = new ActionCond();
			cond.setPkFather(action.getPkFather());
			cond.setFatherType(action.getFatherType());
			// Siblings are found by father key and father type.
			List<Action> list = query(cond);
			Boolean finishedFlag = true;
			for(Action act: list) {
				if(null == act.getFinishDate())
					finishedFlag = false;
			}
			Date finishDate = null;
			if(finishedFlag)
				finishDate = action.getFinishDate();
			// Only RoutInspectionPlan fathers are updated; other father types are queried but left
			// untouched.
			if(action.getFatherType().equals("RoutInspectionPlan")) {
				RoutInspectionPlan plan = planM.get(action.getPkFather());
				plan.setFinishDate(finishDate);
				planM.save(plan);
			} 
		}
		
	}
	/**
	 * 将母业务下的所有任务都置为完成
	 */
    @Override
	public List<Action> setFinishDateByFather(Long pkFather,String fatherType,TaskType type) {
		List<Action> actions = queryActionByFather(pkFather,fatherType,type);
		for(Action act : actions) {
		    if(!act.getType().isExpireDeal()) {
		        Date actEndDate = DateUtils.truncate(act.getDeadline(), Calendar.DAY_OF_MONTH);
		        Date now = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
		        if(!actEndDate.before(now)){
	                act.setFinishDate(new Date());
	                actDao.save(act);
	            }
		    }else{
                act.setFinishDate(new Date());
                actDao.save(act);
            }
		    
		}
		return actions;
	}
	
    /**
     * A single type takes priority, and typeIn is replaced by its expansion. Otherwise each typeIn
     * entry is expanded and concatenated in order with duplicates kept, e.g. RemindVisa and
     * RegisterVisa give RemindVisa, RegisterVisa, RegisterVisa. With neither set, cond is
     * unchanged.
     */
    @Override
    public ActionCond setActionType(ActionCond actC) {
        if(actC.getType()!=null){
            actC.setTypeIn(transformTaskTypes(actC.getType()));
        } else if (actC.getTypeIn()!=null) {
            List<TaskType> types = new ArrayList<TaskType>();
            for(TaskType type : actC.getTypeIn()) {
                types.addAll(transformTaskTypes(type));
            }
            actC.setTypeIn(types);
        }
        return actC;
	}

    /**
     * RemindVisa expands to 2 types and CheckInImplement to 18; every other type, LifeOther
     * included, maps only to itself.
     */
    private List<TaskType> transformTaskTypes(TaskType type ){
        List<TaskType> types =  new ArrayList<TaskType>();
        switch (type) {
           case LifeOther:
               types.add(TaskType.LifeOther);
               break;
           
           case RemindVisa:
               types.add(TaskType.RemindVisa);
               types.add(TaskType.RegisterVisa);
            break;
           
           case CheckInImplement:
               types.add(TaskType.CheckInImplement);
               types.add(TaskType.MemberSigning);
               types.add(TaskType.CheckInTime);
               types.add(TaskType.CheckInTelecom);
               types.add(TaskType.CheckInConfig);
               types.add(TaskType.CheckInSendCar);
               types.add(TaskType.CheckinOrderFlowers);
               types.add(TaskType.CheckinSendFlowers);
               types.add(TaskType.MembershipCard);
               types.add(TaskType.FixedAssets);
               types.add(TaskType.CheckInNaturalGas);
               types.add(TaskType.CheckInConfirm);
               types.add(TaskType.CheckInNaturalGasInspected);
               types.add(TaskType.FixedAssetsToInspected);
               types.add(TaskType.CheckInConfigInspected);
               types.add(TaskType.CheckInTelecomInspected);
               types.add(TaskType.MembershipCardRegister);
               types.add(TaskType.MembershipCardInspected);
            break;
           default:
               types.add(type);
        }
        return types;
    }

	/**
	 * True for the 15 listed types and false for any other; the result is used only as the flag
	 * queryAction passes to the DAO.
	 */
	private boolean isRoomOrder(TaskType type) {
		switch (type) {
			case RemindVisa:
			case CheckInImplement:
			case ShackApprove:
			case GoOutReturn:
			case ShackFinished:
			case AdvancedAge:
			case LivingAlone:
			case RegisterVisa:
			case HealthRoutIns:
			case NextExam:
			case LeaveHospital:
			case Birthday:
			case ActivityNotify:
			case ActivitySignup:
			case ActivityHealthStatus:
				return true;
	
			default:
				break;
		}
		return false;
	}

	@Override
	public int queryActionCountNew(ActionCond cond) {
		// Each handler counts with cond narrowed to its own types, with type set to the first of
		// them, and the counts are summed. cond is left holding the last handler's types, and a
		// type that several handlers accept is counted by each.
		int sum = 0;
		for(Map.Entry<IActionSupport, List<TaskType>> entry : findSupporter(cond.getTypeIn()).entrySet()) {
			cond.setTypeIn(entry.getValue());
			if(!entry.getValue().isEmpty())
				cond.setType(entry.getValue().get(0));
			sum+=entry.getKey().count(cond);
		}
		return sum;
	}

	@Override
	public List<Action> queryActionNew(ActionCond cond) {
		// Results from every handler are gathered the same way as in queryActionCountNew and then
		// sorted together; cond is changed the same way too.
		List<Action> result = new ArrayList<Action>();
		for(Map.Entry<IActionSupport, List<TaskType>> entry : findSupporter(cond.getTypeIn()).entrySet()) {
			
			cond.setTypeIn(entry.getValue());
			if(!entry.getValue().isEmpty())
				cond.setType(entry.getValue().get(0));
			List<Action> actList = entry.getKey().query(cond);
			result.addAll(actList);
		}
		Collections.sort(result, new Comparator<Action>() {

            @Override
            public int compare(Action o1, Action o2) {
                // Putting o2 first orders by date descending; ties break by room number ascending,
                // but only when both actions have a member.
                CompareToBuilder ctb = new CompareToBuilder().append(o2.getDate(), o1.getDate());
                if(o1.getMember() != null && o2.getMember() != null)
                    ctb.append(o1.getMember().getMemberSigning().getRoom().getNumber(), 
                            o2.getMember().getMemberSigning().getRoom().getNumber());
                return ctb.build();
            }
		    
		});
		return result;
	}
    
    @Override
	public List<Action> save(List<Action> objects) {
	    // Each action without a key gets its WeChat text before the list is saved through actDao
	    // rather than the inherited save.
	    if(objects != null && objects.size() > 0){
            for(Action action : objects){
                if(null == action.getPkAction())
                    this.sendQyWechatMessage(action);
            }
        }
	    return actDao.save(objects);
	}
    
    @Override
	public Action save(Action action) {
        // A new action, with no key yet, sends its WeChat text before being saved through the
        // generic manager.
        if(null == action.getPkAction())
            this.sendQyWechatMessage(action);
	    return super.save(action);
	}
	
	/**
	 * Sends the title as a text to the target user only for User targets with a key, and otherwise
	 * returns false; both save methods ignore the result.
	 */
	private boolean sendQyWechatMessage(Action action){
        // 判断属于个人才发提醒
        if(TargetType.User.equals(action.getTargetType())){
            // 判断个人是否存在
            if(action.getPkTarget() != null){
                return this.qyWechatService.sendTextMessage(action.getTitle(), action.getPkTarget());
            }
        }
	    return false;
	}
	
    /**
     * Groups typeIn by handler, keeping typeIn order within each list; types no handler supports
     * are dropped. The HashMap leaves unspecified the order in which callers visit the handlers.
     */
    private Map<IActionSupport, List<TaskType>> findSupporter(List<TaskType> typeIn) {
		if(null == supports)
			supports = new IActionSupport[]{
				(IActionSupport)ServiceLocator.getService(NightRoutInsActionSupport.class),
				(IActionSupport)ServiceLocator.getService(HealthRoutInsActionSupport.class),
				(IActionSupport)ServiceLocator.getService(DefaultActionSupport.class)
			};
		Map<IActionSupport, List<TaskType>> map = new HashMap<IActionSupport, List<TaskType>>();
		for(TaskType type : typeIn) {
			for(IActionSupport support : supports) {
				if(support.isSupported(type)) {
					List<TaskType> supportedTyps= map.get(support);
					if(null == supportedTyps) {
						supportedTyps = new ArrayList<TaskType>();
						map.put(support, supportedTyps);
					}
					supportedTyps.add(type);
				}
			}
		}
		return map;
	}
}
