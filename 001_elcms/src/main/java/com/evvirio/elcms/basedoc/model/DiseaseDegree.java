/*
 * Lists three disease severity levels, from slight to serious, and each has a Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum DiseaseDegree {
	SLIGHT("轻微"), COMMONLY("一般"), SERIOUS("严重");

	private String display;

	private DiseaseDegree(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
