/*
 * Service contract for ActivityRoom records: the generic Long-keyed manager plus queries for
 * room-type asset lists, room usage in a time span, idle rooms, detail and use-time views, and
 * member age views.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.community.model.ActivityRoomUsage;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.community.model.view.ActivityRoomDetailView;
import com.evvirio.elcms.community.model.view.ActivityRoomUseTimeView;
import com.evvirio.elcms.community.model.view.MemberAgeView;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
* @description:会议室配置 @
*/

public interface IActivityRoomManager extends IGenericManager<ActivityRoom,Long> {

	//查询会议室类型下的列表项
	public List<RoomTypeAssetList> queryroomTypeAssetList(Long pkRoomType);

	public List<ActivityRoomUsage> queryActRoomByTimes(Date startTime, Date endTime, Long pkActivityRoom);

	/**
	 * Start and end times come as two separate arrays, and the room type is given as a String
	 * rather than as a key.
	 */
	public List<ActivityRoom> queryIdlebyTimes(Date[] startTimes, Date[] endTimes, String roomType);

	public List<ActivityRoomDetailView> queryActivityRoomDetail(ActivityRoomReserve activityRoomReserve,
			LocationMemberAreaInOut lmai);

	public List<ActivityRoomUseTimeView> queryActRoomUseTime(LocationMemberAreaInOut lmai)  ;

	/**
	 * ParseException is a checked exception, so every caller must catch it or declare it.
	 */
	public List<MemberAgeView> memberAgeQuery(Long[] pkMembers) throws ParseException ;

}
