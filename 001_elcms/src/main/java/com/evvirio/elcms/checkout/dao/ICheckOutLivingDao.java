/*
 * Data access for check-out-living records, adding a query that groups approval steps per member,
 * filtered by card name or creation-date range.
 */
package com.evvirio.elcms.checkout.dao;

import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.report.vo.CheckOutLivingTrack;

import java.util.Date;
import java.util.Map;

public interface ICheckOutLivingDao extends IGenericDao<CheckOutLiving, Long> {

	Map<Long, CheckOutLivingTrack> queryCheckOutLivingApproval(String cardName, Date start, Date end);

}
