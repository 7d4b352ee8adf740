/*
 * Lists nine colours, and each carries a single-character Chinese label returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum Color {
	RED("红"), ORANGE("橙"), YELLOW("黄"), GREEN("绿"), BLUEORGREEN("青"), BLUE("蓝"), PURPLE("紫"), BLACK("黑"), WHITE(
			"白");
	private String display;

	private Color(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
