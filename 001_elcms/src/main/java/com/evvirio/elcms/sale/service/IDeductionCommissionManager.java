/*
 * Service for DeductionCommission entities keyed by Long, with one date check.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.DeductionCommission;

/** 
 * @describe IDeductionCommissionManager 扣减提成Service接口
 */
public interface IDeductionCommissionManager extends IGenericManager<DeductionCommission, Long> {

	/**
	 * Returns a Msg object describing the check result, in the same way as the commission base
	 * service's date check.
	 */
	Msg datecheck1(DeductionCommission obj );
}
