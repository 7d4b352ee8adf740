/*
 * Data access for RoomTypeAssetList records through the Long-keyed generic DAO, adding nothing.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IRoomTypeAssetListDao extends IGenericDao<RoomTypeAssetList,Long>{
	
}
