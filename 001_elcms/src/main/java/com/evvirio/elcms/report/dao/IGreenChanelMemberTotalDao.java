/*
 * Declares one report query whose start and end dates are passed as Strings.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.GreenChanelMemberTotal;

import java.util.List;

public interface IGreenChanelMemberTotalDao {
    List<GreenChanelMemberTotal> queryReport(String startDate, String endDate);
}
