/*
 * Receives pushed tag events from the location integration and turns each one into a stored area
 * in/out record. An event must have a tag id, an area id and a time. The in/out service then
 * completes the record, and for an exit it matches the record against its open entry before
 * saving. An entry is saved only once both its member and its place are present, and other event
 * types are ignored.
 */
package com.evvirio.elcms.location.service.impl;

import com.evvirio.elcms.integration.location.model.AreaTagInfo;
import com.evvirio.elcms.integration.location.service.IAreaTagEvent;
import com.evvirio.elcms.integration.location.service.IAreaTagEventListener;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.location.service.ILocationMemberAreaInOutService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 定位标签 自动推送服务
 */
@Service
public class AreaTagEventListenerImpl implements IAreaTagEventListener {

	@Autowired
	private ILocationMemberAreaInOutService memberInOutS;

	@Override
	public void handleAreaTagEvent(IAreaTagEvent areaTagEvent) {
		AreaTagInfo areaTagInfo = areaTagEvent.getAreaTagInfo();
		// A blank tag or area id, or a missing time, drops the event silently before any service
		// call.
		if (areaTagInfo == null || StringUtils.isBlank(areaTagInfo.getTagId()) || StringUtils.isBlank(areaTagInfo.getAreaId())
				|| areaTagInfo.getInfoDateTime() == null) {
			return;
		}

		LocationMemberAreaInOut memberAreaInOut = null;
		switch (areaTagEvent.getEventType()) {

		case TAG_OUT:
			memberAreaInOut = memberInOutS.dataComplation(areaTagInfo, "TAG_OUT");
			if (memberAreaInOut == null) {
				return;
			}
			// Exit records are saved only when a matching entry is found, which avoids exits with
			// no entry (queryInData clears the in time when it finds no open entry).
			memberAreaInOut = memberInOutS.queryInData(memberAreaInOut);
			if (memberAreaInOut == null || memberAreaInOut.getInTime() == null) {
				return;
			}
			memberInOutS.save(memberAreaInOut);
			break;
		case TAG_IN:
			memberAreaInOut = memberInOutS.dataComplation(areaTagInfo, "TAG_IN");
			if (memberAreaInOut == null) {
				return;
			}
			// dataComplation may return a record without a member or a place; such an entry is
			// discarded instead of being saved half-filled.
			if (memberAreaInOut.getMember() == null || memberAreaInOut.getPlace() == null) {
				return;
			}
			memberInOutS.save(memberAreaInOut);
			break;
		// Any other event type falls through here and nothing is stored.
		default:

		}
	}

}
