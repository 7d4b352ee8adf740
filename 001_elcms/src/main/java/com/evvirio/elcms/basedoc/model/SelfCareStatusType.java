/*
 * Self-care status categories, from fully independent to bedridden or needing help eating, each
 * with a Chinese display label.
 */
package com.evvirio.elcms.basedoc.model;

public enum SelfCareStatusType {
	SELFCARE("完全自理"), KEEPBED("完全卧床"), WHEELCHAIR("完全依赖轮椅出行"), SELFWALKBYTOOLS("能依赖工具独自行走"), EATHELP("吃饭需要帮助");

	private String display;

	SelfCareStatusType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
