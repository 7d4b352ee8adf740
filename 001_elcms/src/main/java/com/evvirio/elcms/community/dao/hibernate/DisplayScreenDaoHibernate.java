/*
 * Spring repository for DisplayScreen entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IDisplayScreenDao;
import com.evvirio.elcms.community.model.DisplayScreen;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class DisplayScreenDaoHibernate extends GenericDaoHibernate<DisplayScreen, Long>
        implements IDisplayScreenDao {

    public DisplayScreenDaoHibernate() {
        super(DisplayScreen.class);
    }
}
