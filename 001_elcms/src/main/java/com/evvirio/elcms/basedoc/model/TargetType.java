/*
 * Target kinds with Chinese labels; JSON is written by EnumSerializer and read by
 * TargetTypeDeserializer, which accepts a bare name or one under key.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
@JsonDeserialize(using = TargetTypeDeserializer.class)
public enum TargetType {

	Building("楼"), Role("角色"), User("用户");

	private String display;

	TargetType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
