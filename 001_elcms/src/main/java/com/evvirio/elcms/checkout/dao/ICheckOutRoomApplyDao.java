/*
 * Data access for check-out-room applications: generic CRUD, confirming an application, a yearly
 * cost summary filtered by building, room type and card type, and approval rows filtered by card
 * name and dates.
 */
package com.evvirio.elcms.checkout.dao;

import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.Date;
import java.util.List;

public interface ICheckOutRoomApplyDao extends IGenericDao<CheckOutRoomApply, Long>{

	/**
	 * 确认退房申请
	 */
	CheckOutRoomApply confim(CheckOutRoomApply checkOutRoomApply);

	/**
	 * 退房统计费用
	 */
	List<ReportForm> checkoutroomannualsummary(String year, Long pkBuilding, Long pkRoomType, Long pkCardType);

	List<Object[]> queryCheckOutRoomApprove(String cardName, Date start, Date end);
}
