/*
 * Extends the generic Long-keyed manager for DutyUser with two saves, and each returns a list of
 * DutyUser.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.model.view.DutyUserView;

import java.util.List;

public interface IDutyUserManager extends IGenericManager<DutyUser, Long> {

	/**
	 * Takes an array of user ids, an array of day-of-week values and one schedule type string.
	 */
	List<DutyUser> saveManage(Long[] userId, String schedulType,
			Integer[] dayOfWeek);

	List<DutyUser> saveSecretary(DutyUserView dutyUser);

}
