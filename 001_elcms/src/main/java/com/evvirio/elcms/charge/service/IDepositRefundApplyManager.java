package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.DepositRefundApply;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 押金退款申请服务接口
 */
public interface IDepositRefundApplyManager extends IGenericManager<DepositRefundApply, Long> {

}
