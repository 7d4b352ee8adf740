/*
 * Spring repository for Expendables entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IExpendablesDao;
import com.evvirio.elcms.community.model.Expendables;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class ExpendablesDaoHibernate extends GenericDaoHibernate<Expendables, Long>
        implements IExpendablesDao {

    public ExpendablesDaoHibernate() {
        super(Expendables.class);
    }
}
