/*
 * Plain holder that pairs an area in/out record with a concern setting for display. It has no
 * logic, and each part stays null until its setter is called.
 */
package com.evvirio.elcms.location.model.view;

import com.evvirio.elcms.life.model.MemberConcernSet;
import com.evvirio.elcms.location.model.LocationMemberAreaInOut;

/**
 * 受关注老人的位置信息 VIEW
 */
public class MemberConcernLocationView {
	private LocationMemberAreaInOut locationMemberAreaInOut;
	private MemberConcernSet memberConcernSet;

	public LocationMemberAreaInOut getLocationMemberAreaInOut() {
		return locationMemberAreaInOut;
	}

	public void setLocationMemberAreaInOut(LocationMemberAreaInOut locationMemberAreaInOut) {
		this.locationMemberAreaInOut = locationMemberAreaInOut;
	}

	public MemberConcernSet getMemberConcernSet() {
		return memberConcernSet;
	}

	public void setMemberConcernSet(MemberConcernSet memberConcernSet) {
		this.memberConcernSet = memberConcernSet;
	}

}
