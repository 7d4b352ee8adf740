/*
 * Lists the kinds of organization; each constant carries a display label returned by getDisplay.
 */
package com.evvirio.elcms.sale.model;

public enum OrganizationNature {

	AdministritiveOrgans("行政机关"),

	Institution("事业单位"),

	EnterpriseUnits("企业单位"),

	SocialGroup("社会团体");

	private String display;

	OrganizationNature(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}

}
