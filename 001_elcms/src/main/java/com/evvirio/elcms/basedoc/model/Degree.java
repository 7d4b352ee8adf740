/*
 * Lists frequency levels ordered from not involved up to very many, and each has a Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

public enum Degree {

	UNTOUCH("不涉及"), ALITTLE("很少"), RIGHTNESS("适中"), OFTEN("经常"), GREATMANY("很多");
	private String display;

	private Degree(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
