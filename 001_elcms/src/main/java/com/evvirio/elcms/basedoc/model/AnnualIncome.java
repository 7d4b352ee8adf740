/*
 * Lists annual income bands from below 50,000 up to above one million, and each band has a Chinese
 * label returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum AnnualIncome {
	LE5("5万以下"), F5T10("5~10万"), F10T20("10~20万"), F20T30("20~30万"), F30T50("30~50万"), F50T100("50~100万"), GR100(
			"100万以上");
	private String display;

	private AnnualIncome(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
