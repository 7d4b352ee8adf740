/*
 * A member record extended with a location status, which queryUnLocationMember fills in; the
 * nested LocationStatus enum gives each status a display label and is written to JSON through
 * EnumSerializer.
 */
package com.evvirio.elcms.location.service.impl;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.member.model.Member;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

public class LocationMemberLocationInfo extends Member {
	private static final long serialVersionUID = -2922777808531274501L;
	@JsonSerialize(using = EnumSerializer.class)
	public enum LocationStatus {
		Normal("正常"), Danger("危险须关注"), Out("疑似外出"), NoData("无数据"), InDoor("室内"), OutDoor("室外"), NoCard("无定位卡");

		private String display;

		private LocationStatus(final String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	};

	/**
	 * Holds the status chosen from the location service's reason text.
	 */
	private LocationStatus locStatus;

	public LocationStatus getLocStatus() {
		return locStatus;
	}

	public void setLocStatus(LocationStatus locStatus) {
		this.locStatus = locStatus;
	}

}
