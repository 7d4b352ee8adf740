/*
 * Declares the check-out-living service on the generic CheckOutLiving manager: submit, confirm and
 * notify steps for one record, a close action for a member, creating records from a member signing
 * with a reason and remark, and a track query filtered by name, process status, date range and
 * keywords.
 */
package com.evvirio.elcms.checkout.service;

import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.report.vo.CheckOutLivingTrack;

import java.util.Date;
import java.util.List;

public interface ICheckOutLivingManager extends IGenericManager<CheckOutLiving, Long> {

	void sendMsg(CheckOutLiving cond);

	public CheckOutLiving confim(CheckOutLiving cond);

	public void closeAction(Member member);
	
	public CheckOutLiving submit(CheckOutLiving cond);

	public List<CheckOutLiving> addCheckOutLiving(MemberSigning memberSigning, CheckOutLiving.CheckOutReason opinion2, String remark);
	
	public List<CheckOutLivingTrack> checkOutLivingTrack(String name,CheckInTrack.ProcessStatus processState, Date startDate, Date endDate,
			String keywords);
}
