/*
 * Lists holidays, most of them Chinese festivals plus Christmas and New Year's Day and a catch-all
 * OTHER. Each constant has a Chinese label returned by getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum Holiday {
	SPRING("春节"), LANTERN("元宵节"), CHINGMING("清明节"), LABOUR("劳动节"), DRAGONBOAT("端午节"), PARTY("建党节"), ARMY("建军节"), TEACHER(
			"教师节"), MOON("中秋节"), DOUBLENINTH("重阳节"), NATIONAL("国庆节"), CHRISTMAS("圣诞节"), NEWYEAR("元旦"), OTHER(
			"其他");
	private String display;

	private Holiday(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
