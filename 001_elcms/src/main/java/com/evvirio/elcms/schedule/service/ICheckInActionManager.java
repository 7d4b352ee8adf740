/*
 * Extends the generic Long-keyed manager for CheckInAction with one lookup that takes a father id,
 * a type string and a list of CheckInAgent.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.CheckInAction;

import java.util.List;

public interface ICheckInActionManager extends
		IGenericManager<CheckInAction, Long> {
	List<CheckInAction> queryCheckInActionByFather(Long Id, String fatherType,
			List<CheckInAgent> getAs);

}
