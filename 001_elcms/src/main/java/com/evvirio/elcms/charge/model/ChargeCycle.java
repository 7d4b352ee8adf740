/*
 * Billing cycle enum pairing a display label with its length in months, Year being 12 and Quarter
 * 3; Jackson writes it through EnumSerializer.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum ChargeCycle {
	Year("年", 12), Quarter("季度", 3);

	private String display;
	private int months;

	ChargeCycle(String display, int months) {
		this.display = display;
		this.months = months;
	}

	public String getDisplay() {
		return display;
	}

	public int getMonths() {
		return months;
	}
}
