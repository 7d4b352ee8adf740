package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ActivityRoomReserveCycle;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:活动室周期设置@
*/

public interface IActivityRoomReserveCycleManager extends IGenericManager<ActivityRoomReserveCycle,Long> {

}
