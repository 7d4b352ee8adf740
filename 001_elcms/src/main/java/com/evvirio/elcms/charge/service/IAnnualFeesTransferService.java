/*
 * Service contract for annual-fee transfers. On top of generic CRUD it queries transfers by a
 * search condition and an end time. It also saves a transfer together with the ids of the fees it
 * covers, confirms a transfer, and sends an action for it.
 */
package com.evvirio.elcms.charge.service;

import com.evvirio.elcms.charge.model.AnnualFeesTransfer;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.Date;
import java.util.List;

public interface IAnnualFeesTransferService extends IGenericManager<AnnualFeesTransfer, Long> {
	/**
	 * 查询业主正在转让开发商的房屋信息
	 * 
	 * @param searchCondition
	 *            查询条件
	 * @param endTime
	 *            结束时间
	 * @return
	 */
	List<AnnualFeesTransfer> queryTransferMemberSigning(SearchCondition searchCondition, Date endTime);

	/**
	 * 保存FeesTransfer转让费的信息
	 * @param annualFeesTransfer  FeesTransfer
	 * @param feeids fees转让费的id
	 */
	AnnualFeesTransfer saveTransfer(AnnualFeesTransfer annualFeesTransfer, Long[] feeids);

	AnnualFeesTransfer confirm(AnnualFeesTransfer annualFeesTransfer);

	void sendAction(AnnualFeesTransfer annualFeesTransfer);
}
