/*
 * Generic CRUD for fee details, plus pay over a batch of ids with one pay type.
 */
package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 多经费用明细记录服务接口
 */
public interface IGeneralFeesDetailService extends IGenericManager<GeneralFeesDetail, Long> {

    void pay(Long[] ids, String payType);
}
