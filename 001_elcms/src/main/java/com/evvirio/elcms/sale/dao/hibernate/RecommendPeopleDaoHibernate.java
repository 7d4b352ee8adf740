/*
 * Provides RecommendPeople persistence only through the inherited generic Hibernate operations,
 * bound to the entity class in the constructor.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IRecommendPeopleDao;
import com.evvirio.elcms.sale.model.RecommendPeople;

import org.springframework.stereotype.Repository;

@Repository
public class RecommendPeopleDaoHibernate extends GenericDaoHibernate<RecommendPeople, Long> implements IRecommendPeopleDao {

    public RecommendPeopleDaoHibernate() {
        super(RecommendPeople.class);
    }

}
