/*
 * Lists the five states an approval instance's flowStatus can take, each with a fixed display
 * label read by getDisplay and serialized to JSON through EnumSerializer.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum FlowStatus {
	Initial("初始"), Commited("已提交"), Approvaling("审批中"), Approved("已通过"), NotApproved(
			"未通过");

	private String display;

	private FlowStatus(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
