/*
 * Repository for Asset entities built on GenericDaoHibernate. Its prepareQueryCriteria takes the
 * base criteria built from the condition object and adds an ascending order on code, so assets
 * come sorted by code.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IAssetDao;
import com.evvirio.elcms.community.model.Asset;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class AssetDaoHibernate extends GenericDaoHibernate<Asset, Long>
        implements IAssetDao {

    public AssetDaoHibernate() {
        super(Asset.class);
    }

    @Override
    protected Criteria prepareQueryCriteria(Asset cond) {
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("code"));
    }
}
