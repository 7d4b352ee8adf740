/*
 * Spring repository for Announcement entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IAnnouncementDao;
import com.evvirio.elcms.community.model.Announcement;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AnnouncementDaoHibernate extends GenericDaoHibernate<Announcement, Long>
        implements IAnnouncementDao {

    public AnnouncementDaoHibernate() {
        super(Announcement.class);
    }
}
