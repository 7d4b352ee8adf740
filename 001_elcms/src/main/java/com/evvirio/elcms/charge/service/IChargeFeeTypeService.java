package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 收费类型管理服务接口
 */
public interface IChargeFeeTypeService extends IGenericManager<ChargeFeeType, Long> {


}
