package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.ServiceCategory;

/**
 * 服务大类Manager 接口
 */
public interface IServiceCategoryManager extends IGenericManager<ServiceCategory, Long>{
}
