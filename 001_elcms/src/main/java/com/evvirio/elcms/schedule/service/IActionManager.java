/*
 * Declares the Action operations layered on the generic Long-keyed manager: batch and single
 * saves, queries driven by an ActionCond, and lookups and removals keyed by a father id with a
 * type string. It also declares saves for AdvanceAloneAction and MemberConcernAction.
 * setActionCond and setActionType each take and return an ActionCond.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.model.view.ActionCountView;

import java.util.Date;
import java.util.List;

public interface IActionManager extends IGenericManager<Action, Long> {

	List<Action> saveActions(List<Action> actions);

	List<Action> queryCurUserAction();

	List<Action> queryAction(ActionCond cond);
	List<Action> queryActionNew(ActionCond cond);
	
	List<AdvanceAloneAction> queryAdvanceAction(ActionCond cond);
	List<MemberConcernAction> queryMemberConcernAction(ActionCond cond);

    List<ActionCountView> queryActionCount(ActionCond cond);
    
    /**
     * Returns one int for a condition, whereas queryActionCount returns a list of ActionCountView
     * rows.
     */
    int queryActionCountNew(ActionCond cond);
    
    ActionCond setActionCond(ActionCond cond);

	List<Action> queryByMemAndType(Member member, Date date,
			Action.CreateType ct, String type);

	List<Action> queryActionByFather(Long id, String fatherType, TaskType taskType);
	/**
	 * The wildcard lets a caller pass a list of Action or of any Action subtype.
	 */
	void removeUnfinished(List<? extends Action> list);
	
	/**
	 * The single-id and list forms both take the same kind of type string alongside the father id
	 * or ids.
	 */
	void removeActionsByFather(Long fatherId, String type);
	void removeActionsByFathers(List<Long> fathers, String type);

	Action save(Action action, Role r, Service s);

	List<Action> pushWorkhour(Member m, Date pushTo, String conId, Float hours);

	Action saveAction(Action ac);

	List<Action> setFinishDateByFather(Long fatherId, String fatherType, TaskType taskType);

	AdvanceAloneAction saveAdvanceAction(
			AdvanceAloneAction advanceAlAction);
	ActionCond setActionType(ActionCond actionCond);
	MemberConcernAction saveMemberconcernAction(MemberConcernAction memberconAction);
}
