/*
 * Provides MemberRelational persistence entirely through GenericDaoHibernate. The constructor
 * supplies the entity class the inherited methods operate on, and @Repository registers the bean
 * with Spring.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IMemberRelationalDao;
import com.evvirio.elcms.happiness.model.MemberRelational;

import org.springframework.stereotype.Repository;

@Repository
public class MemberRelationalDaoHibernate extends GenericDaoHibernate<MemberRelational, Long> implements IMemberRelationalDao {

    public MemberRelationalDaoHibernate() {
        super(MemberRelational.class);
    }
}
