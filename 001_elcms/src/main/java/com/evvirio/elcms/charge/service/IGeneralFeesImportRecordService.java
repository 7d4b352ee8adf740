package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.GeneralFeesImportRecord;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 多经费用导入历史记录服务接口
 */
public interface IGeneralFeesImportRecordService extends
        IGenericManager<GeneralFeesImportRecord, Long> {

}
