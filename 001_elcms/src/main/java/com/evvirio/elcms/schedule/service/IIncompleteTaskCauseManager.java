/*
 * Extends the generic Long-keyed manager for IncompleteTaskCause. It adds removals keyed by one
 * father id or by a list of them, each with a type string.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;

import java.util.List;

public interface IIncompleteTaskCauseManager extends
		IGenericManager<IncompleteTaskCause, Long> {

	void removeByActionFather(Long fatherId, String fatherType);
	void removeByActionFathers(List<Long> fathers, String fatherType);

}
