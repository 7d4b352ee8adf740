/*
 * Declares the generic manager for ChangeRoomAppointment records keyed by Long, adding nothing
 * else.
 */
package com.evvirio.elcms.checkout.service;

import com.evvirio.elcms.checkout.model.ChangeRoomAppointment;
import com.evvirio.elcms.core.service.IGenericManager;

public interface IChangeRoomAppointmentManager extends IGenericManager<ChangeRoomAppointment, Long> {

}
