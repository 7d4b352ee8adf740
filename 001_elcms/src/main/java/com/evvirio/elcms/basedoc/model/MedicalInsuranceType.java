/*
 * Lists medical insurance schemes, most of them Shanghai programmes plus cadre schemes and cover
 * for people resettled from other regions. Each constant has a Chinese label returned by
 * getDisplay.
 */
package com.evvirio.elcms.basedoc.model;

public enum MedicalInsuranceType {

	CITYWORKERMI("上海市城镇职工基本医疗保险"), CITYRESIDENTMI("上海市城镇居民基本医疗保险"), LITTLECITYBASEMI(
			"上海市小城镇基本养老保险"), COMMUNITYHELPMI("上海市民社区医疗互助帮困"), RETIREDCADRESMI("离休干部医疗"), REDCARDCADRESMI(
			"红卡干部医疗"), RESETTLEMENTMI("外省市医疗保险异地安置");
	private String display;

	private MedicalInsuranceType(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}

}
