/*
 * Works out where an alarm is located, either as a place key or as a map coordinate. A given place
 * key is used directly. Otherwise the member's first location card is tracked on the overall map
 * configured in properties, and its map id is turned into a place through the map-place records.
 * When the position has no map id, raw coordinates are used instead. An empty result is returned
 * when no step succeeds.
 */
package com.evvirio.elcms.ward.webapp.controller;

import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.integration.location.model.LocationInfo;
import com.evvirio.elcms.integration.location.service.ILocationService;
import com.evvirio.elcms.location.model.LocationMapPlace;
import com.evvirio.elcms.location.model.LocationMemberCard;
import com.evvirio.elcms.location.service.ILocationMemberCardManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.ward.service.impl.AlarmLocation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class VideoSurveillanceController extends BaseFormController {

	@Autowired
	private ILocationService locationService;
	@Autowired
	private ILocationMemberCardManager cardM;
	@Autowired
	private IGenericModelService gmService;
	
	/**
	 * The overall map id comes from the "location.map.overall.id" property and is passed to the
	 * location service as text.
	 */
	@Value("${location.map.overall.id}")
	private int overallMapId;


	@RequestMapping("/api/vss/alarmlocation")
	@ResponseBody
	public AlarmLocation alarmLocation(@RequestParam(value = "pkMember", required = false) String pkMember,
			@RequestParam(value = "pkPlace", required = false) String pkPlace) {
		AlarmLocation alarmLocation = new AlarmLocation();
		// pkPlace takes priority when both parameters are given. A non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		if (StringUtils.isNotBlank(pkPlace)) {
			alarmLocation.setPkPlace(Long.valueOf(pkPlace));
		} else if (StringUtils.isNotBlank(pkMember)){
			LocationMemberCard cond = new LocationMemberCard();
			Member member = new Member();
			member.setPkMember(Long.valueOf(pkMember));
			cond.setMember(member);
			List<LocationMemberCard> cardList = cardM.query(cond);
			if(cardList != null && !cardList.isEmpty()) {
				// Only the first card found for the member is tracked.
				LocationInfo locationInfo = locationService.getTagCurrentLocation(cardList.get(0).getCardNo(),String.valueOf(overallMapId));
				LocationInfo info = locationInfo.getLocationInfo();
				if(info != null && StringUtils.isNotBlank(info.getMapId())) {
					String mapId = info.getMapId();
					LocationMapPlace mapPlace = new LocationMapPlace();
					mapPlace.setMapId(mapId);
					List<LocationMapPlace> list = gmService.query(mapPlace, LocationMapPlace.class);
					// The first map-place record with that map id supplies the place. If none
					// match, no place is set.
					if(list != null && !list.isEmpty())
					alarmLocation.setPkPlace(list.get(0).getPlace().getPkPlace());
				}else if(locationInfo.getX() != -1.0f && locationInfo.getY() !=-1.0f) {
					alarmLocation.setCoordinate(String.valueOf(locationInfo.getX()) + "," + String.valueOf(locationInfo.getY()));
				}
			}
		}
		
		return alarmLocation;
	}

}
