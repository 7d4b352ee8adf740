package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.TryLiveProduct;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * @description:试住机构产品@
*/
public interface ITryLiveProductManager extends IGenericManager<TryLiveProduct,Long> {

}
