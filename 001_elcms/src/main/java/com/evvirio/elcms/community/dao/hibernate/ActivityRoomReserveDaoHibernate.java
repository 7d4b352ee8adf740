/*
 * Persists room reservations and answers two queries: a bulk delete of the reservations tied to
 * one activity, and the list of room pks whose reservations overlap a time range. The overlap
 * query loads candidate reservations with an HQL range filter, then re-checks each one in Java
 * through four disjoint cases.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IActivityRoomReserveDao;
import com.evvirio.elcms.community.model.ActivityRoomReserve;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityRoomReserveDaoHibernate extends GenericDaoHibernate<ActivityRoomReserve, Long>
        implements IActivityRoomReserveDao {

    public ActivityRoomReserveDaoHibernate() {
        super(ActivityRoomReserve.class);
    }

    @Override
    public void deleteActivityRoomReserveByPkActivity(Long pkActivity) {
        // A bulk HQL delete runs as one statement without loading the entities, so Hibernate
        // cascades are not applied and entities already in the session are not updated.
        String hql = "delete ActivityRoomReserve where pkActivity = :pkActivity";
        getSession().createQuery(hql).setParameter("pkActivity", pkActivity).executeUpdate();
    }

    @Override
    public List<Long> queryEmptyActivityRoomByTime(Date startTime, Date endTime) {
        List<Long> result = new ArrayList<Long>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date start = new Date();
        Date startEnd = new Date();
        try {
            start = sdf.parse(sdf.format(startTime));
            // Formatting to yyyy-MM-dd and parsing back drops the time of day. A startTime at
            // 14:30 gives start 00:00:00, and startEnd is 00:00:00 plus 86400000 − 1000 ms, which
            // is 23:59:59 of the same day.
            startEnd = new Date(start.getTime() + 86400000 - 1000);
        } catch (ParseException e) {
            // A parse failure surfaces as a BusinessException carrying the message text instead of
            // the checked ParseException.
            throw new BusinessException("日期格式错误");
        }
        ActivityRoomReserve activityRoomReserve = new ActivityRoomReserve();
        PropertyUtils.setProperty(activityRoomReserve, "startTime", start);
        PropertyUtils.setProperty(activityRoomReserve, "startTimeEnd", startEnd);
        // Reservations whose time span meets [startTime, endTime] are loaded and checked.
        List<ActivityRoomReserve> list = getSession()
                .createQuery("from ActivityRoomReserve where startTime <= :endTime and endTime >= :startTime")
                .setParameter("endTime", endTime).setParameter("startTime", startTime).list();

        //利用不同状态下的相交逻辑来求
        for (ActivityRoomReserve a : list) {
            long st = a.getStartTime().getTime();
            long et = a.getEndTime().getTime();
            if (startTime.getTime() >= st && startTime.getTime() <= et && endTime.getTime() >= st && endTime.getTime() <= et) {
                result.add(a.getActivityRoom().getPkActivityRoom());
            }
            // Start inside, end outside: for a reservation 09:00–11:00 and a range 10:00–12:00
            // only this test holds, so its room is added once.
            if (startTime.getTime() >= st && startTime.getTime() <= et && (endTime.getTime() < st || endTime.getTime() > et)) {
                result.add(a.getActivityRoom().getPkActivityRoom());
            }
            if ((startTime.getTime() < st || startTime.getTime() > et) && endTime.getTime() >= st && endTime.getTime() <= et) {
                result.add(a.getActivityRoom().getPkActivityRoom());
            }
            // The range encloses the reservation; with the three tests above each overlapping
            // reservation (touching at an endpoint included) is counted once.
            if (startTime.getTime() < st && endTime.getTime() > et) {
                result.add(a.getActivityRoom().getPkActivityRoom());
            }
        }
        // One pk is added per overlapping reservation, so a room with two such reservations
        // appears twice; no overlap gives an empty list.
        return result;
    }
}
