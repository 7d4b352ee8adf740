/*
 * Service for MembershipTransfer entities keyed by Long, with one extra operation.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.MembershipTransfer;

import java.util.List;

/** 
 * @describe IMembershipTransferManager 会籍转名Service接口
 */
public interface IMembershipTransferManager extends IGenericManager<MembershipTransfer, Long> {
	/**
	 * Takes a Long card owner id and returns a list of MembershipContract entities rather than a
	 * count.
	 */
	List<MembershipContract> updatePrevContractStatus(Long TransferpersonalCardownerid);

}
