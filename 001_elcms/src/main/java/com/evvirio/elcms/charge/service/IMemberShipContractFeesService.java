package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.report.vo.MembershipContractFeesSummary;

import java.util.List;

/**
 * 销售应收服务接口
 */
public interface IMemberShipContractFeesService extends IGenericManager<MemberShipContractFees, Long> {
	/**
	 * 销售应收信息汇总
	 * 
	 * @param condition
	 *            ：页面汇总条件
	 * @return 汇总后的销售应收信息
	 */
	List<MembershipContractFeesSummary> summary(String condition);
}
