/*
 * Service contract for AssetCard records, with one extra query driven by an example AssetCard.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
* @description:资产卡片@
*/

public interface IAssetCardManager extends IGenericManager<AssetCard,Long>{

	public List<AssetCard> queryassrtcardconfigpk(AssetCard vo);

}
