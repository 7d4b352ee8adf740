package com.evvirio.elcms.basedoc.model;

public enum Priority {
	I("一级"), II("二级"), III("三级"), IV("四级"), V("五级");

	private String display;

	Priority(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
