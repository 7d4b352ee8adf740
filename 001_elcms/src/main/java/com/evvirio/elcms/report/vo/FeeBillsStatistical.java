/*
 * A plain report row that holds one fee amount from a member's bill, together with the bill's
 * building, number, type, room and classification; it has no constructor, so every field is filled
 * through a setter.
 */
package com.evvirio.elcms.report.vo;

/**
 * 账务信息统计: one fee bill figure (本月, 上月, 减免 or 用量) of one member.
 */
public class FeeBillsStatistical {

	// 楼栋
	private String building;
	// 账单编号
	private Integer code;
	// 账单类型
	private String type;
	// 房间号
	private String number;
	// 房间号 会员
	private String member;
	// 分类
	private String classify;
	// 金额
	private Float fee;

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	/**
	 * The amount is a Float, so it has float precision and is null until it is set.
	 */
	public Float getFee() {
		return fee;
	}

	public void setFee(Float fee) {
		this.fee = fee;
	}
}
