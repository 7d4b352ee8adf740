/*
 * Declares the change-room service on the generic ChangeRoomApply manager: checking and then
 * confirming an application, sending its confirmation task, an annual summary filtered by year,
 * building, room type and card type, and moving members' tasks to a building.
 */
package com.evvirio.elcms.checkout.service;

import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.Member;

import java.util.List;
import java.util.Set;

public interface IChangeRoomApplyManager extends IGenericManager<ChangeRoomApply, Long> {

	public ChangeRoomApply confim(ChangeRoomApply cond);

	public void sendMsg(ChangeRoomApply cond);

	public List<ReportForm> changeroomannualsummary(String year, Long pkBuilding, Long pkRoomType, Long pkCardType);

	public Msg checkConfrim(ChangeRoomApply cond);

	public void trsAction(Set<Member> members, Building building);

}
