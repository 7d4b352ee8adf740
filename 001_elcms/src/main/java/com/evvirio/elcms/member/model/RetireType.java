/*
 * Fixed set of retirement categories, each constant holding a display label set once by the
 * constructor and read through getDisplay; Jackson serializes values through EnumSerializer.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 离休
 */
@JsonSerialize(using = EnumSerializer.class)
public enum RetireType {
	PublicInstitutions("机关事业单位离退休"),EnterpriseUnits("企业单位离退休"),
	Rural("农村社会保限养老金"),Townlet("小城镇社会保险养老金");
	
	private String display;
	private RetireType(String display){
		this.display = display;
	}
	public String getDisplay() {
		return display;
	}
}
