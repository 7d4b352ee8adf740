/*
 * Declares one query filtered by a ContactRecord contact type, a Customer intention, a contact
 * date span and an orderBy string.
 */
package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.ReturnCountStatistics;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;

import java.util.Date;
import java.util.List;

public interface IReturnCountStatisticsManager {
	public List<ReturnCountStatistics> query(ContactRecord.ContactType tagId, Customer.Intention intentionTagEntity, Date fromContactDate, Date toContactDate,String orderBy);
}
