/*
 * Turns the newest stored position of a device into the Coordinate the location API answers,
 * copying latitude, longitude, time and radius unchanged.
 */
package com.evvirio.elcms.assistant.api.service.impl;

import com.evvirio.elcms.assistant.api.dao.IAssistantLocationDao;
import com.evvirio.elcms.assistant.api.model.AssistantLocation;
import com.evvirio.elcms.assistant.api.model.view.Coordinate;
import com.evvirio.elcms.assistant.api.service.IAssistantManager;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AssistantManagerImpl implements IAssistantManager {

	@Autowired
	private IAssistantLocationDao assistantLocationDao;

	@Override
	public Coordinate getLocation(String imei) {
		// The Coordinate is created first so that both a blank IMEI and a device with no rows
		// return an empty object rather than null.
		Coordinate coordinate = new Coordinate();
		if (StringUtils.isBlank(imei)) {
			return coordinate;
		}
		// The IMEI is trimmed before the lookup, so surrounding spaces still find the device's
		// rows.
		AssistantLocation location = assistantLocationDao.getLatest(imei.trim());
		if (location != null) {
			coordinate.setLatitude(location.getLatitude());
			coordinate.setLongitude(location.getLongitude());
			coordinate.setTime(location.getTime());
			coordinate.setRadius(location.getRadius());
		}
		return coordinate;
	}
}
