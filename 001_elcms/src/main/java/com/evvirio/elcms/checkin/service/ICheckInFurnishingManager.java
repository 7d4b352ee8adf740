/*
 * Extends the generic CheckInFurnishing manager with a per-room asset listing and a step that
 * records who confirmed an item's situation.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.User;

import java.util.List;

public interface ICheckInFurnishingManager extends IGenericManager<CheckInFurnishing, Long>{
	List<Object[]> queryAssetByRoom(String pkRoom);

	CheckInFurnishing situationSave(String pkCIFurnishing, User user);
}
