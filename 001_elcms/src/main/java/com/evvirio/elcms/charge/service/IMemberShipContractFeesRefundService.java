package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.MemberShipContractFeesRefund;
import com.evvirio.elcms.core.service.IGenericManager;

/**
 * 销售合同退款服务接口
 */
public interface IMemberShipContractFeesRefundService extends IGenericManager<MemberShipContractFeesRefund, Long> {

	/**
	 * 提交销售退款
	 * 
	 * @param contractFeesRefund
	 */
	MemberShipContractFeesRefund commit(MemberShipContractFeesRefund contractFeesRefund);
}
