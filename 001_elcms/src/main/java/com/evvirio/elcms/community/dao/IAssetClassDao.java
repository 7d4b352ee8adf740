/*
 * Data access for AssetClass records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.AssetClass;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAssetClassDao extends IGenericDao<AssetClass,Long> {

}
