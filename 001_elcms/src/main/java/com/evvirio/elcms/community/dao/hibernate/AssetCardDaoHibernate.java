/*
 * Repository for AssetCard entities built on GenericDaoHibernate. Its prepareQueryCriteria takes
 * the base criteria built from the condition object and adds a descending order on date, so
 * results come latest date first.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IAssetCardDao;
import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class AssetCardDaoHibernate extends GenericDaoHibernate<AssetCard, Long>
        implements IAssetCardDao {

    public AssetCardDaoHibernate() {
        super(AssetCard.class);
    }

    @Override
    protected Criteria prepareQueryCriteria(AssetCard cond) {
        return super.prepareQueryCriteria(cond).addOrder(Order.desc("date"));
    }
}
