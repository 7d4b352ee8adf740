package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:资产清单明细@
*/

public interface IAssetListItemManager extends IGenericManager<AssetListItem,Long> {

}
