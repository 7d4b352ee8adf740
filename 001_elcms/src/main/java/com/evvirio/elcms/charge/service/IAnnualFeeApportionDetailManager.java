package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 业主年度维修费退款分摊明细服务接口
 */
public interface IAnnualFeeApportionDetailManager extends
        IGenericManager<AnnualfeeApportionDetail, Long> {
}
