/*
 * Lists daily time spans in hours, from 1-3 up to more than 9, and each has a Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum Duration {
	ONETOTHREE("1-3小时"), THREETOFIVE("3-5小时"), FIVETOSIX("5-6小时"), SIXTONINE("6-9小时"), MORETHANNINE(
			"9小时以上");
	private String display;

	private Duration(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
