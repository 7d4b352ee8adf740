/*
 * Service contract for RoomTypeAssetList records, adding one method that saves an AssetListItem.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:房间类型资产列表@
*/

public interface IRoomTypeAssetListManager extends IGenericManager<RoomTypeAssetList,Long> {

	/**
	 * Takes the item together with the Long key of its asset list and returns a RoomTypeAssetList.
	 */
	public RoomTypeAssetList saveAssertItem(AssetListItem vo, Long pkRoomAssetList);

}
