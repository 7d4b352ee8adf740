package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.FeeBills;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 应缴费用账单服务接口
 */
public interface IFeeBillsManager extends IGenericManager<FeeBills, Long> {

}
