package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.GeneralFeesHistory;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 历史多经费用记录服务接口
 */
public interface IGeneralFeesHistoryService extends IGenericManager<GeneralFeesHistory, Long> {

}
