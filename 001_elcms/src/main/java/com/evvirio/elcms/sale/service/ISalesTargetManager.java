/*
 * Service for SalesTarget entities keyed by Long, with a save that reports through Msg and a
 * commission query.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.sale.model.SalesTarget;
import com.evvirio.elcms.sale.model.view.SalesCommissionView;

import java.util.Date;
import java.util.List;

/**
 * @describe ISalesTargetManager 销售目标Service接口
 */
public interface ISalesTargetManager extends IGenericManager<SalesTarget, Long> {
	/**
	 * Returns a Msg object rather than the saved SalesTarget.
	 */
	Msg saveTarget(SalesTarget salesTarget);
	
	/**
	 * Combines a target, a Date range and a keyword, and returns SalesCommissionView rows.
	 */
	List<SalesCommissionView> querySalesCommission(SalesTarget salesTarget, Date beginDate, Date endDate, String keyword);
}
