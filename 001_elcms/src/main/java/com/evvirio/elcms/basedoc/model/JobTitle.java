/*
 * Lists job levels from none through junior and intermediate to three senior grades. Jackson
 * writes it through EnumSerializer, and getDisplay returns the Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum JobTitle {
	NO("无职位"), JUNIOR("初级"), INTERMEDIATE("中级"), SENIOR_NOT_MANAGER("高级(非管理)"), SENIOR_MANAGER("高级(管理)"), SENIOR_DECISION(
			"高级(决策)");
	private String display;

	private JobTitle(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
