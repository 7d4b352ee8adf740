/*
 * Declares one query returning OrderMilk rows; the start and end dates are passed as Strings.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.OrderMilk;

import java.util.List;

public interface IOrderMilkDao {
    List<OrderMilk> query(String startDate, String endDate);
}
