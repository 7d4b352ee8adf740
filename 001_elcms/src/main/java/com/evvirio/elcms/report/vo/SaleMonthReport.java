package com.evvirio.elcms.report.vo;

/**
 * 营销部月度统计: contract count (数量) or amount (金额) of one card type and one room type.
 */
public class SaleMonthReport {

	// 会籍卡类型
	private String memberCardType;
	// 房型
	private String roomType;
	// 数量/金额
	private String classification;
	// 值
	private String des;

	public String getMemberCardType() {
		return memberCardType;
	}

	public void setMemberCardType(String memberCardType) {
		this.memberCardType = memberCardType;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * des is text holding a count or an amount, depending on classification, so it must be parsed
	 * according to that label.
	 */
	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
