package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.MembershipTransfer;

/**
 * 会籍卡过户
 */
public interface IMembershipTransferDao extends IGenericDao<MembershipTransfer, Long> {
	/**
	 * 只更新客户合同状态
	 * @param id
	 */
	void updatePrevContractStatus(Long id);
}
