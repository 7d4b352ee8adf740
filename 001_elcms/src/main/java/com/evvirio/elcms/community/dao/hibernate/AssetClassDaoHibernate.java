/*
 * Repository for AssetClass entities built on GenericDaoHibernate. Its prepareQueryCriteria takes
 * the base criteria built from the condition object and adds an ascending order on code, so
 * classes come out sorted by code.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IAssetClassDao;
import com.evvirio.elcms.community.model.AssetClass;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class AssetClassDaoHibernate extends GenericDaoHibernate<AssetClass, Long>
        implements IAssetClassDao {

    public AssetClassDaoHibernate() {
        super(AssetClass.class);
    }

    @Override
    protected Criteria prepareQueryCriteria(AssetClass cond) {
        return super.prepareQueryCriteria(cond).addOrder(Order.asc("code"));
    }
}
