/*
 * Enumerates kinds of money management, each carrying a Chinese label that getDisplay returns for
 * presentation.
 */
package com.evvirio.elcms.basedoc.model;

public enum MoneyManageType {

	REALESTATE("房产投资"), BANK("银行储蓄"), SHARE("股票"), MANAGEMONEYMATTER("理财产品"), INSURANCE("保险"), OTHER("其他");

	private String display;

	MoneyManageType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
