/*
 * Binds the generic manager contract to CheckInMembershipCard entities with Long keys, adding
 * nothing.
 */
package com.evvirio.elcms.checkin.service;

import com.evvirio.elcms.checkin.model.CheckInMembershipCard;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICheckInMembershipCardManager extends IGenericManager<CheckInMembershipCard, Long>{
}
