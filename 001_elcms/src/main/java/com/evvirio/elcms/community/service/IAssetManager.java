package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Asset;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:资产清单@
*/

public interface IAssetManager extends IGenericManager<Asset,Long> {

}
