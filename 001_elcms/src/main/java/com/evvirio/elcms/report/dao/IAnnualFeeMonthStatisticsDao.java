/*
 * Declares a month statistics query and an unpaid-detail query for annual fees; the detail query
 * returns AnnualFees entities rather than report rows.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.ChargeCycle;
import com.evvirio.elcms.report.vo.AnnualFeeMonthStatistics;

import java.util.Date;
import java.util.List;

public interface IAnnualFeeMonthStatisticsDao {
    /**
     * The three keys are a Long extent, a community id and a ChargeCycle value.
     */
    List<AnnualFeeMonthStatistics> query(Long extent, Long communityId, ChargeCycle chargeCycle);

    /**
     * The range here comes as an effective time and an end time, both Date values.
     */
    List<AnnualFees> queryUnChargeDetails(Date effectiveTime, Date endTime, Long communityId);
}
