/*
 * Three sport intensity levels, high, centre and low, each with a Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum SportIntensity {

	High("高"), Centre("中"), Low("低");

	private String display;

	SportIntensity(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
