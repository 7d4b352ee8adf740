package com.evvirio.elcms.service.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.service.model.SupplyServiceRecord;

/**
 * 供需双方服务表 服务类
 * 
 *
 */
public interface ISupplyServiceRecordService extends
		IGenericManager<SupplyServiceRecord, Long>{

}
