/*
 * Three inspection levels, ONE to THREE, each with a Chinese label from getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum RoutInspectionLevel {

	ONE("一级"), TWO("二级"), THREE("三级");

	private String display;

	RoutInspectionLevel(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
