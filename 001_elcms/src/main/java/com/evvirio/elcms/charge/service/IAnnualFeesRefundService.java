/*
 * Service contract for annual-fee refunds: generic CRUD plus sending a bookkeeping reminder for a
 * refund and confirming its payment, which returns the refund.
 */
package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.core.service.IGenericManager;

public interface IAnnualFeesRefundService extends IGenericManager<AnnualFeesRefund, Long>{

	/**
	 * 发送消息提醒记账
	 * @param annualFeesRefund
	 */
	void sendMsg(AnnualFeesRefund annualFeesRefund);
	
	
	/**
	 * 确认付款
	 * @param annualFeesRefund
	 */
	AnnualFeesRefund confim(AnnualFeesRefund annualFeesRefund);
}
