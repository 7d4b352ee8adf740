/*
 * Spring repository for NewAnnouncement entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.INewAnnouncementDao;
import com.evvirio.elcms.community.model.NewAnnouncement;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class NewAnnouncementDaoHibernate extends GenericDaoHibernate<NewAnnouncement, Long>
        implements INewAnnouncementDao {

    public NewAnnouncementDaoHibernate() {
        super(NewAnnouncement.class);
    }
}
