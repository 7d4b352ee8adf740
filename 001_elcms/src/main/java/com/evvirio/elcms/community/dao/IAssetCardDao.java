/*
 * Data access for AssetCard records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAssetCardDao extends IGenericDao<AssetCard,Long> {

}
