/*
 * DAO contract for reservations, adding a query that returns ActivityRoom entries matching a
 * ReservationCond.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Reservation;
import com.evvirio.elcms.happiness.model.view.ReservationCond;

import java.util.List;

public interface IReservationDao extends IGenericDao<Reservation, Long> {

	List<ActivityRoom> queryroom(ReservationCond cond);

}
