/*
 * Spring repository for AssetListItem entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IAssetListItemDao;
import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class AssetListItemDaoHibernate extends GenericDaoHibernate<AssetListItem, Long>
        implements IAssetListItemDao {

    public AssetListItemDaoHibernate() {
        super(AssetListItem.class);
    }
}
