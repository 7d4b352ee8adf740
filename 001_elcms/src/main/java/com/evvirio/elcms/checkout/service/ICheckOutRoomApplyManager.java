/*
 * Declares the check-out-room service on the generic CheckOutRoomApply manager: task push, confirm
 * and notify steps for one application, an annual summary by year, building, room type and card
 * type returning ReportForm rows, and a track query by name, process status, date range and
 * remark.
 */
package com.evvirio.elcms.checkout.service;

import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutRoomTrack;

import java.util.Date;
import java.util.List;

public interface ICheckOutRoomApplyManager extends IGenericManager<CheckOutRoomApply, Long> {

	public void taskPush(CheckOutRoomApply cond);

	public CheckOutRoomApply confim(CheckOutRoomApply cond);

	public void sendMsg(CheckOutRoomApply cond);

	public List<ReportForm> checkoutroomannualsummary(String year, Long pkBuilding, Long pkRoomType, Long pkCardType);

	public List<CheckOutRoomTrack> CheckOutRoomTrack(String name,CheckInTrack.ProcessStatus status, Date beginDate, Date endDate,
			String remark);
}
