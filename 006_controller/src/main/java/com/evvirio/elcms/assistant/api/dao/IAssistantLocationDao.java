package com.evvirio.elcms.assistant.api.dao;

import com.evvirio.elcms.assistant.api.model.AssistantLocation;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * Data access for the recorded positions of assistant devices.
 */
public interface IAssistantLocationDao extends IGenericDao<AssistantLocation, Long> {

	/**
	 * The newest position recorded for the device, or null when it has none.
	 */
	AssistantLocation getLatest(String imei);
}
