/*
 * Supplies Reservation persistence through the operations inherited from GenericDaoHibernate, with
 * the entity class handed up by the constructor. @Repository makes Spring register it as a bean
 * implementing IReservationDao.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IReservationDao;
import com.evvirio.elcms.happiness.model.Reservation;
import com.evvirio.elcms.happiness.model.view.ReservationCond;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ReservationDaoHibernate extends GenericDaoHibernate<Reservation, Long> implements IReservationDao {

    public ReservationDaoHibernate() {
        super(Reservation.class);
    }

    @Override
    public List<ActivityRoom> queryroom(ReservationCond cond) {
        return null;
    }

}
