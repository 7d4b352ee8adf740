/*
 * Declares one query returning ReturnCountStatistics rows, filtered by a
 * ContactRecord.ContactType, a Customer.Intention, a Date window and a String name value.
 */
package com.evvirio.elcms.report.dao;

import com.evvirio.elcms.report.vo.ReturnCountStatistics;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;

import java.util.Date;
import java.util.List;

public interface IReturnCountStatisticsDao {
    /**
     * Both enum filters are prefixed max, as named.
     */
    List<ReturnCountStatistics> query(ContactRecord.ContactType maxType, Customer.Intention maxIntention,
                                       Date startTime, Date endTime, String nameValue);
}
