/*
 * Provides VisitWay persistence only through the inherited generic Hibernate operations, bound to
 * the entity class in the constructor.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IVisitWayDao;
import com.evvirio.elcms.sale.model.VisitWay;

import org.springframework.stereotype.Repository;

@Repository
public class VisitWayHibernate extends GenericDaoHibernate<VisitWay, Long> implements IVisitWayDao {

    public VisitWayHibernate() {
        super(VisitWay.class);
    }

}
