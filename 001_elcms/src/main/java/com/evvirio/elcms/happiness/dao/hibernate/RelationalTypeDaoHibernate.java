/*
 * Backs IRelationalTypeDao with the inherited GenericDaoHibernate operations. The constructor
 * passes RelationalType.class so they work on that mapping, and @Repository makes Spring manage
 * the bean.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IRelationalTypeDao;
import com.evvirio.elcms.happiness.model.RelationalType;

import org.springframework.stereotype.Repository;

@Repository
public class RelationalTypeDaoHibernate extends GenericDaoHibernate<RelationalType, Long> implements IRelationalTypeDao {

    public RelationalTypeDaoHibernate() {
        super(RelationalType.class);
    }
}
