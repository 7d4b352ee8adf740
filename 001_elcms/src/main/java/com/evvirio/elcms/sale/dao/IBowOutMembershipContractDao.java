package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;

import java.util.Date;
import java.util.List;

/**
 * 终止合同承租信息
 */
public interface IBowOutMembershipContractDao extends IGenericDao<BowOutMembershipContract, Long> {

	// 终止合同会籍卡年度汇总
	List<ReportForm> checkoutcardannualsummary(String alreadyDate,String year, Long id);
	
	//查询已审批的退卡
	List<Object[]> queryBowOutMembershipContractApprove(String isExamineKey, Date startDate, Date endDate);
}
