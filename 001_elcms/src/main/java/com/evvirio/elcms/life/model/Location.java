package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 会员所处区域。Indoor sensors report the area a member is in; Outdoor stands for being out of
 * the room (door sensor).
 */
@JsonSerialize(using = EnumSerializer.class)
public enum Location {
	/**
	 * Constant names are what the entities store, so renaming one orphans existing rows.
	 */
	Bedroom("卧室"), Outdoor("室外");

	private String display;

	private Location(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
