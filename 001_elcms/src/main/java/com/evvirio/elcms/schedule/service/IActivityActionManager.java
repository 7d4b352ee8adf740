/*
 * Extends the generic Long-keyed manager for ActivityAction with one lookup that takes a father
 * id, a type string and a list of Activity.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.schedule.model.ActivityAction;

import java.util.List;

public interface IActivityActionManager extends
		IGenericManager<ActivityAction, Long> {
	List<ActivityAction> queryActivityActionByFather(Long activityId,
			String fatherType, List<Activity> getAs);

}
