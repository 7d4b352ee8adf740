/*
 * Spring repository for ActivityRoomReserveCycle entities whose constructor hands the entity class
 * to GenericDaoHibernate, so all its behaviour comes from the inherited generic methods.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IActivityRoomReserveCycleDao;
import com.evvirio.elcms.community.model.ActivityRoomReserveCycle;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ActivityRoomReserveCycleDaoHibernate extends GenericDaoHibernate<ActivityRoomReserveCycle, Long>
        implements IActivityRoomReserveCycleDao {

    public ActivityRoomReserveCycleDaoHibernate() {
        super(ActivityRoomReserveCycle.class);
    }

}
