/*
 * Declares a monthly fee query keyed by community and month, an unpaid-details lookup over a date
 * span and building, and two helpers that reshape results that were already fetched.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics;

import java.util.Date;
import java.util.List;

public interface IAnnualFeeMonthStatisticsManager {
	public List<AnnualFeeMonthStatistics> query(Long communityId, Long month);

	public List<AnnualFees> queryUnChargeDetails(Date startDate, Date endDate,
			Long buildingId);
	
	/**
	 * 统计已缴纳列和未缴纳列，以及所占百分比
	 * @return
	 */
	public CrossResult2<AnnualFeeMonthStatistics> countAll(CrossResult2<AnnualFeeMonthStatistics> adrProCrossResult);

	/**
	 * Takes an existing row list together with a ChargeStatus and a Building, both nested in
	 * AnnualFeeMonthStatistics, and returns a list.
	 */
	public List<AnnualFeeMonthStatistics> addAllRow(
			List<AnnualFeeMonthStatistics> list, AnnualFeeMonthStatistics.ChargeStatus chargeStatus,
			AnnualFeeMonthStatistics.Building building);
}
