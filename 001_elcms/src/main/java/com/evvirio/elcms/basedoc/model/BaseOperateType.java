/*
 * Lists the add, update and delete operation kinds, and each has a Chinese label returned by
 * getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum BaseOperateType {

	ADD("新增"), UPDATE("修改"), DELETE("删除");

	private String display;

	private BaseOperateType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
