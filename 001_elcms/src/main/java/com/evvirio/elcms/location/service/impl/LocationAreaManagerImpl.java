/*
 * Maps community places and activity rooms to area ids of the location system, then asks the
 * location service who was in an area over a time window. Every lookup goes through
 * queryAreaId(Long), which reads the first stored coordinate for a place. A blank result means the
 * place has no area, and the caller then skips the service. Member lists come from the card tags
 * the service returns, which the card manager resolves.
 */
package com.evvirio.elcms.location.service.impl;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.service.IActivityRoomManager;
import com.evvirio.elcms.community.service.IPlaceManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.integration.location.service.ILocationService;
import com.evvirio.elcms.location.dao.ILocationAreaDao;
import com.evvirio.elcms.location.model.LocationAreaCoordinate;
import com.evvirio.elcms.location.service.ILocationAreaManager;
import com.evvirio.elcms.location.service.ILocationMemberCardManager;
import com.evvirio.elcms.member.model.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocationAreaManagerImpl extends GenericManagerImpl<LocationAreaCoordinate, Long> implements ILocationAreaManager {

	@Autowired
	private IActivityRoomManager actRoomM;
	@Autowired
	private IPlaceManager placeM;
	/**
	 * An optional bean: the context can start without a location service, and this field then
	 * stays null.
	 */
	@Autowired(required = false)
	private ILocationService locationS;
	@Autowired
	private ILocationMemberCardManager cardM;

	@Autowired
	public void setDao(ILocationAreaDao dao) {
		this.dao = dao;
	}

	@Override
	public String queryAreaId(Long placeId) {
		LocationAreaCoordinate cond = new LocationAreaCoordinate();
		cond.setPlaceId(placeId);
		List<LocationAreaCoordinate> list = query(cond);
		// When several coordinates share a place, only the first match is used. An empty string,
		// not null, signals that there is none, and callers test for it with isNotBlank.
		if (list.size() > 0) {
			return list.get(0).getAreaId().toString();
		}
		return "";
	}

	@Override
	public List<String> queryAreaId(List<Long> placeList) {
		LocationAreaCoordinate cond = new LocationAreaCoordinate();
		// The id list reaches the condition through the placeIdIn property, set by name. The
		// result holds one area id string per returned row, in query order.
		PropertyUtils.setProperty(cond, "placeIdIn", placeList);
		List<LocationAreaCoordinate> list = query(cond);
		List<String> areaList = new ArrayList<String>();
		for (LocationAreaCoordinate area : list) {
			areaList.add(area.getAreaId().toString());
		}
		return areaList;
	}

	@Override
	public Map<ActivityRoom, Long> queryAreaMemberNumber(Date start, Date end) {
		Map<ActivityRoom, Long> result = new HashMap<>();
		// 1. 查询出所有的活动房间
		List<ActivityRoom> roomList = actRoomM.getAll();
		Map<String, ActivityRoom> roomMap = new HashMap<>();
		List<String> areaIdList = new ArrayList<>();
		for (ActivityRoom room : roomList) {
			Place pCond = new Place();
			pCond.setRoom(room.getRoom());
			List<Place> pList = placeM.query(pCond);
			if (pList.size() > 0) {
				// Each room is matched to places by its room field, and only the first place
				// counts. If two rooms give the same area id, the later room replaces the earlier
				// one in roomMap.
				String areaId = queryAreaId(pList.get(0).getPkPlace());
				if (StringUtils.isNotBlank(areaId)) {
					roomMap.put(areaId, room);
					areaIdList.add(areaId);
				}
			}
		}
		// If no room maps to an area, the location service is never called and the map comes back
		// empty; so it does when the service finds no reading in any of the areas (it gives null).
		if (areaIdList.size() > 0) {
			Map<String, Long> peopleMap = locationS.getAreaTagCount(areaIdList, start, end);
			for (Map.Entry<String, Long> entry : peopleMap == null ? Collections.<String, Long>emptyMap().entrySet() : peopleMap.entrySet()) {
				// Area keys are turned back into rooms. For example, rooms A and B mapped to areas
				// 7 and 9, with counts {7: 3}, give {A: 3}, and B is left out rather than set to
				// 0.
				result.put(roomMap.get(entry.getKey()), entry.getValue());
			}
		}
		return result;
	}

	@Override
	public List<Member> queryAreaMember(Long placeId, Date start, Date end) {
		String areaId = queryAreaId(placeId);
		if (StringUtils.isNotBlank(areaId)) {
			List<String> cardList = locationS.getAreaTags(areaId, start, end);
			return cardM.queryMembers(cardList);
		}
		// A place with no area id returns an immutable empty list, and the location service is
		// never called.
		return Collections.emptyList();
	}
}
