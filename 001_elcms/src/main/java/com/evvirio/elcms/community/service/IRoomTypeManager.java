/*
 * Service contract for RoomType records, adding a no-argument apartment query that returns
 * RoomType rows.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
* @description:房间类别@
*/

public interface IRoomTypeManager  extends IGenericManager<RoomType,Long> {

	public List<RoomType> apartment() ;
	
}
