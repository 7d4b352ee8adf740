/*
 * Three levels of preference, each paired with a Chinese label returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum PreferDegree {

	FAVOURITE("非常"), RIGHTNESS("一般"), DISRELISH("不喜欢");

	private String display;

	PreferDegree(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
