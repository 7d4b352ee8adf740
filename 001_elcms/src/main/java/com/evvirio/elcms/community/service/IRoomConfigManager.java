/*
 * Standalone room configuration contract that does not extend the generic manager: it attaches,
 * detaches and lists AssetCards for a Room.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.Room;

import java.util.List;

/**
* @description:房间配置@
*/

public interface IRoomConfigManager {

	AssetCard addAssetCard(AssetCard assetCard, Room room);

	void removeAssetCard(AssetCard assetCard);

	List<AssetCard> query(Long pkRoom);

}
