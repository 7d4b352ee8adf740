/*
 * Lists whether a disease is ongoing or recovered. Jackson writes it through EnumSerializer rather
 * than its default enum handling, and getDisplay returns the Chinese label.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum DiseaseStatusType {
	BEILL("患病中"), RECURE("已康复");
	private String display;

	private DiseaseStatusType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
