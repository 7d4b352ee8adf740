package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.RoomTypeLowConsumeList;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:房间类别最低消费明细@
*/

public interface IRoomTypeLowConsumeListManager extends IGenericManager<RoomTypeLowConsumeList,Long> {

}
