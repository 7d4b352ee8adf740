package com.evvirio.elcms.location.service;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.location.model.LocationAreaCoordinate;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ILocationAreaManager extends IGenericManager<LocationAreaCoordinate, Long> {

	/**
	 * 根据房间ID获取区域ID
	 * 
	 * @param placeId
	 * @return
	 */
	String queryAreaId(Long placeId);

	/**
	 * 根据房间ID获取区域ID
	 * 
	 * @param placeList
	 * @return
	 */
	List<String> queryAreaId(List<Long> placeList);

	/**
	 * 根据时间段统计各活动房间的人数
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	Map<ActivityRoom, Long> queryAreaMemberNumber(Date start, Date end);

	/**
	 * 根据时间段查询房间内的老人
	 * 
	 * @param placeId
	 * @param start
	 * @param end
	 * @return
	 */
	List<Member> queryAreaMember(Long placeId, Date start, Date end);
}
