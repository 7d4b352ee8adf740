/*
 * Service contract for ActivityRoomReserve records, adding usage listing and upkeep of
 * reservations driven by an Activity.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Activity;

import java.util.Date;
import java.util.List;

/**
* @description:活动室预定 @
*/

public interface IActivityRoomReserveManager extends IGenericManager<ActivityRoomReserve,Long>  {

	/**
	 * raltime is a boxed Boolean, so callers can pass null as well as true or false.
	 */
	public List<ActivityRoomUsage> queryAllReserve(Date startTime, Boolean raltime);

	public void saveOrUpdateActivityRoomReserve(Activity activity);

	/**
	 * Deletes by the activity's Long key, not by the reservation's own key.
	 */
	public void deleteActivityRoomReserveByPkActivity(Long pkActivity);

	public void checkActivityRoom(ActivityRoomReserve ac, Activity act);

}
