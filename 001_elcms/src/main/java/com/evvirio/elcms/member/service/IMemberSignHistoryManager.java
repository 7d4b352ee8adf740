/*
 * Check-in history reporting; unlike the other managers, it has no generic CRUD base.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.report.vo.MemberCheckInHistoryReportSub;

import java.util.List;

public interface IMemberSignHistoryManager {
	List<MemberCheckInHistoryReportSub> membercheckinhistory(CheckOutLiving co);
	/**
	 * Turns a list of CheckOutLiving records into report rows of the same element type that the
	 * other two methods return.
	 */
	List<MemberCheckInHistoryReportSub> changeModel(List<CheckOutLiving> co);
	List<MemberCheckInHistoryReportSub> membercheckinhistorysearch(SearchCondition sc);
}
