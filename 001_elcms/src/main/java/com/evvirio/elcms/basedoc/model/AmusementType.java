/*
 * Lists kinds of leisure activity, such as sport, sleep or reading, and each has a Chinese label
 * returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum AmusementType {
	SPORT("运动"), SLEEP("睡觉"), CHAT("聊天"), NETWORK("上网"), BOOK("看书"), OTHER("其他");
	private String display;

	private AmusementType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}

}
