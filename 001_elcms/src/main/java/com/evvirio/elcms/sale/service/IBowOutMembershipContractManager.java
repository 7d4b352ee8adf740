/*
 * Declares the service for BowOutMembershipContract entities keyed by Long. On top of the generic
 * manager operations it adds one refund-application call and two report queries.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.report.vo.BowOutMembershipContractTrack;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;
import com.evvirio.elcms.sale.model.MembershipContract;

import java.util.Date;
import java.util.List;

/** 
 * @describe IBowOutMembershipContractManager 退会合同Service接口
 */
public interface IBowOutMembershipContractManager extends IGenericManager<BowOutMembershipContract, Long> {
	/**
	 * Takes the membership contract and a deposit amount, and returns nothing. The amount is a
	 * boxed Double, so null is a possible input.
	 */
	void createrefunedApply(MembershipContract membershipContract,Double depositForRefund);

	/**
	 * The date bounds arrive as strings rather than Date objects, unlike the track query below, so
	 * the implementation decides their format.
	 */
	List<ReportForm> checkoutcardannualsummary(String beginDate, String endDate, Long id);

	/**
	 * Filters by keyword, a CheckInTrack.ProcessStatus value, a Date range and a room number, and
	 * returns BowOutMembershipContractTrack rows.
	 */
	List<BowOutMembershipContractTrack> bowOutMembershipContractTrack(String keyword, CheckInTrack.ProcessStatus processStatus, Date startDate,
			Date endDate, String roomNo);
}
