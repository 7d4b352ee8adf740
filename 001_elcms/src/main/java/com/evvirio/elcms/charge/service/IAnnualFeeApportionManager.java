package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.charge.model.view.AnnualFeeApportionCond;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.List;

/**
 * 业主年度维修费退款分摊服务接口
 */
public interface IAnnualFeeApportionManager extends
		IGenericManager<AnnualfeeApportion, Long> {

	/**
	 * 退款分摊处理,并完成记账
	 * 
	 * @param apportion
	 * @param annualFeeApportionCond
	 *            ：多次分摊时完成明细列表传递
	 */
	AnnualfeeApportion saveApportion(AnnualfeeApportion apportion,
			AnnualFeeApportionCond annualFeeApportionCond);

	/**
	 * 查询退款分摊信息
	 * @param condition
	 *            ：查询条件
	 */
	List<AnnualfeeApportion> queryApportion(AnnualfeeApportion condition,
			AnnualFeesRefund refund);
}
