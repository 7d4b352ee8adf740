/*
 * Lists sources of fee payment such as savings, pension, house sale or children, and each has a
 * Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum FeeSourceType {
	SAVINGS("个人储蓄"), PENSION("退休金"), SALEHOME("售房"), CHILDREN("子女"), OTHER("其他");
	private String display;

	private FeeSourceType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
