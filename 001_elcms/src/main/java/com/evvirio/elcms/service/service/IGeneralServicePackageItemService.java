package com.evvirio.elcms.service.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;

/**
 * 通用服务包服务列表 服务类
 * 
 *
 */
public interface IGeneralServicePackageItemService extends
		IGenericManager<GeneralServicePackageItem, Long>{

}
