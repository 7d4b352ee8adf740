/*
 * Extends IGenericManager typed by CheckInNursingHomeRegistered and Long, adding a confirm step
 * that takes a String id and returns a String.
 */
package com.evvirio.elcms.health.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;

public interface ICheckInNursingHomeRegisteredManager extends IGenericManager<CheckInNursingHomeRegistered, Long> {

	String confirm(String checkInId);
}
