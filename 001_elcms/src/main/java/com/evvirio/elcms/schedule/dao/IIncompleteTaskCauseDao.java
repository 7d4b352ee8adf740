/*
 * Generic persistence for IncompleteTaskCause entities, plus two removals keyed by one father pk
 * or by a list of them, and a father type.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;

import java.util.List;

public interface IIncompleteTaskCauseDao extends IGenericDao<IncompleteTaskCause, Long> {

	void removeByActionFather(Long pkFather, String fatherType);

	void removeByActionFathers(List<Long> pkFathers, String fatherType);

}
