package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ServiceType;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * @description:服务类别@
*/
public interface IServiceTypeManager extends IGenericManager<ServiceType,Long> {

}
