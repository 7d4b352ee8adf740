/*
 * Data access for AssetListItem records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAssetListItemDao extends IGenericDao<AssetListItem,Long> {

}
