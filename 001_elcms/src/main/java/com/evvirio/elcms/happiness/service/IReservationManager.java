/*
 * Generic manager for Reservation records keyed by Long, plus queryroom, which returns
 * ActivityRoom entries for two dates.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Reservation;

import java.util.Date;
import java.util.List;

public interface IReservationManager extends IGenericManager<Reservation, Long> {

	List<ActivityRoom> queryroom(Date date, Date date2);

}
