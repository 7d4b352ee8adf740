/*
 * Lists the kinds of application; each constant carries a Chinese display label that getDisplay
 * returns.
 */
package com.evvirio.elcms.agent.model;

/**
 * @Description 申请分类
 */
public enum ApplicationCategory {
	Apply("申请"), ReApply("补办"), Refresh("刷新"), Register("登记"), Extend("延期"), Endorse("签注"), Other(
			"其他");
	private String display;

	private ApplicationCategory(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
		
}
