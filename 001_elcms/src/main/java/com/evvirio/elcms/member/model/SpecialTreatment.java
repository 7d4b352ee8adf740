/*
 * Special treatment categories, each constant holding a display label assigned once in the private
 * constructor; Jackson serializes values through EnumSerializer.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 特殊待遇
 */
@JsonSerialize(using = EnumSerializer.class)
public enum SpecialTreatment {
	Retire("离休"),SpecialAllowance("国务院特殊津贴"),Other("其他");
	private String display;
	private SpecialTreatment(String display){
		this.display = display;
	}
	public String getDisplay() {
		return display;
	}
}
