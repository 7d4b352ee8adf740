/*
 * Lists household chores from washing clothes to accompanying trips out, and each has a Chinese
 * label.
 */
package com.evvirio.elcms.basedoc.model;

public enum HomeMakingType {
	WASHCLOTH("清洗衣物"), HOMECLEAN("室内清洁"), BUYVEGETABLE("买菜"), COOKING("烹饪"), ACCOMPANY("陪同外出");
	private String display;

	private HomeMakingType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
