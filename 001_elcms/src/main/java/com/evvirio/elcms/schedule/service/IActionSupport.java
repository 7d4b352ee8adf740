/*
 * isSupported tests a TaskType. count and query both take an ActionCond and return a total and a
 * list of Action.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.view.ActionCond;

import java.util.List;

public interface IActionSupport {
	
	boolean isSupported(TaskType taskType);
	
	int count(ActionCond actionCond);
	
	List<Action> query(ActionCond actionCond);
	
}
