package com.evvirio.elcms.assistant.api.service;

import com.evvirio.elcms.assistant.api.model.view.Coordinate;

/**
 * Questions the program answers about assistant devices (小助理).
 */
public interface IAssistantManager {

	/**
	 * The newest recorded position of the device with this IMEI. Never null: when nothing is
	 * known (or the IMEI is blank) the returned Coordinate is empty, with a null latitude.
	 */
	Coordinate getLocation(String imei);
}
