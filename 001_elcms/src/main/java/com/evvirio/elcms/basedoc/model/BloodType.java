package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 血型。HealthData stores the constant name; the blood type report counts rows per name and shows
 * members without one as 'Other'.
 */
@JsonSerialize(using = EnumSerializer.class)
public enum BloodType {
	/**
	 * Stored values are these constant names, so renaming a constant leaves existing rows
	 * unmatched; the display text can change freely.
	 */
	A("A型"), B("B型"), AB("AB型"), O("O型");

	private String display;

	private BloodType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
