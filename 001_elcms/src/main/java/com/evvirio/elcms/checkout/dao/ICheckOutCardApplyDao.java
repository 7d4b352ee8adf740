package com.evvirio.elcms.checkout.dao;

import com.evvirio.elcms.checkout.model.CheckOutCardApply;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * Declares bulk reject and approve operations for card-return applications, keyed by primary keys
 * passed as strings.
 */
public interface ICheckOutCardApplyDao extends IGenericDao<CheckOutCardApply, Long>{

	/**
	 * 驳回退卡申请
	 * @param pkCheckOutCardApply
	 * @return 返回是否成功
	 */
	Boolean rebut(String[] pkCheckOutCardApply);

	/**
	 * 审批退卡申请
	 * @param pkCheckOutCardApply
	 * @return 返回是否成功
	 */
	Boolean approval(String[] pkCheckOutCardApply);

}
