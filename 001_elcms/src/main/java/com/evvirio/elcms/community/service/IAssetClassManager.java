package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.AssetClass;
import com.evvirio.elcms.core.service.IGenericManager;

/**
* @description:资产类别@
*/

public interface IAssetClassManager extends IGenericManager<AssetClass,Long> {

}
