/*
 * Party affiliation choices, each carrying a Chinese label from getDisplay; the annotation routes
 * JSON output through EnumSerializer.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum OtherParty {

	QZ("群众"), CommunistParty("共产党"), GMDGMWYH("中国国民党革命委员会"), MZTM("中国民主同盟"), MZJGH("中国民主建国会"), MZCJH("中国民主促进会"), NGMZD("中国农工民主党"), ZGD(
			"中国致公党"), JSXS("九三学社"), TWMZZZTM("台湾民主自治同盟"), OTHER("其他");

	private String display;

	OtherParty(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return this.display;
	}
}
