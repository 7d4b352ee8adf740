/*
 * Lists health examination categories, such as internal medicine, surgery, eye, ECG and X-ray.
 * Each constant has a Chinese label returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum HealthStatusType {
	BASE("基础"), INTERNAL("内科"), SURGERY("外科"), EYE("眼科"), FIVESENSE("五官科"), CARDIOGRAM("心电图"), XRAY("X射线"), OTHER(
			"其他");
	private String display;

	private HealthStatusType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
