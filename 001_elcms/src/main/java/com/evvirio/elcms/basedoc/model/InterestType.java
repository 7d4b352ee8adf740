package com.evvirio.elcms.basedoc.model;

/**
 * Lists three broad interest categories. The OTHER label starts with a space, which any code
 * matching on display text must include.
 */
public enum InterestType {
	LITERATUREANDART("文学艺术类"), SPORT("体育运动类"), OTHER(" 其他类");
	private String display;

	private InterestType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
