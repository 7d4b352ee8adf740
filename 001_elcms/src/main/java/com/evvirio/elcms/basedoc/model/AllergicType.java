/*
 * Lists allergy categories, and each constant carries a Chinese display label returned by
 * getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum AllergicType {
	FOOD("食物"), OTHER("其他"), MEDICINE("药物");
	private String display;

	private AllergicType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
