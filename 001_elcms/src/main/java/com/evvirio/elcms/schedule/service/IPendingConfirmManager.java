/*
 * Unlike the other managers here, it extends no generic manager. Both queries take an Action as
 * the condition: one returns a list of Action and the other a single ActionCountView.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCountView;

import java.util.List;

public interface IPendingConfirmManager {
	List<Action> queryPendingConfirm(Action actionCond);
	
	ActionCountView queryPendingConfirmLength(Action actionCond);
}
