package com.evvirio.elcms.service.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.service.model.GeneralServicePrice;

/**
 * 通用服务定价 服务类
 * 
 *
 */
public interface IGeneralServicePriceService extends
		IGenericManager<GeneralServicePrice, Long>{

}
