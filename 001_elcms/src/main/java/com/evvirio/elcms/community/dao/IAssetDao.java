/*
 * Data access for Asset records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Asset;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAssetDao extends IGenericDao<Asset,Long>{

}
