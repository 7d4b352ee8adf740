/*
 * Lists marital states, with unusually mixed-case constant names, and each has a Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum MaritalStatus {
	Unmarried("未婚"), Married("已婚"), Remarry("再婚"), Divorced("离异"), Widowed("丧偶");
	private String display;

	private MaritalStatus(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
