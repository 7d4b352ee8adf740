/*
 * Repository for Place entities built on GenericDaoHibernate. Its prepareQueryCriteria takes the
 * base criteria built from the condition object and adds an ascending order on name, so places
 * come sorted by name.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IPlaceDao;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class PlaceDaoHibernate extends GenericDaoHibernate<Place, Long>
        implements IPlaceDao {

    public PlaceDaoHibernate() {
        super(Place.class);
    }

    @Override
    protected Criteria prepareQueryCriteria(Place cond) {
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("name"));
    }
}
