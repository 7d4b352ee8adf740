/*
 * Professional title grades from none to senior, each carrying a Chinese display label.
 */
package com.evvirio.elcms.basedoc.model;

public enum ProfessionalTitle {

	NO("无"), JUNIOR("初级"), INTERMEDIATE("中级"), SENIOR("高级");

	private String display;

	ProfessionalTitle(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
