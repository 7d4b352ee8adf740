/*
 * Gives InterestGroup entities the CRUD operations inherited from GenericDaoHibernate. The
 * constructor passes the entity class so those methods target its mapping, and @Repository
 * registers the bean with Spring.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IInterestGroupDao;
import com.evvirio.elcms.happiness.model.InterestGroup;

import org.springframework.stereotype.Repository;

@Repository
public class InterestGroupDaoHibernate extends GenericDaoHibernate<InterestGroup, Long> implements IInterestGroupDao {

    public InterestGroupDaoHibernate() {
        super(InterestGroup.class);
    }
}
