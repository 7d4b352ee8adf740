/*
 * Generic CRUD for temporary fee records, plus modify, which takes only one record's id.
 */
package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 多经费用临时记录服务接口
 */
public interface IGeneralFeesTempService extends IGenericManager<GeneralFeesTemp, Long> {

    void modify(Long generalFeesTempId);
}
