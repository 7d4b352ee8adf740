package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * @description:服务指标@
*/
public interface IServiceIndicatorManager  extends IGenericManager<ServiceIndicator,Long> {

}
