/*
 * Sex constants with Chinese labels.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum Sex {

	MALE("男"), FEMALE("女");

	private String display;

	Sex(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}

	/**
	 * Maps 0 to MALE and 1 to FEMALE by index into values(); null gives null and any other number
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static Sex valueOf(Integer order) {
		if (null == order) {
			return null;
		}
		return Sex.values()[order];
	}
}
