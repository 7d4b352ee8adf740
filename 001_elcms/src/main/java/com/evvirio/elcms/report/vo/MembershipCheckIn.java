package com.evvirio.elcms.report.vo;

/**
 * 会员已入住情况: one check-in category of one card type in one building; the flat report reads the per-
 * building counts.
 */
public class MembershipCheckIn {

	// 楼号
	private String buildName;
	// 会籍卡类型
	private String status;
	// 类别
	private String classification;
	// 人数
	private String des;
	// 楼栋 (flat report)
	private String name;
	// 入住
	private Integer checkIn;
	// 买卡不选房
	private Integer notIn;
	// 选房不住
	private Integer houseingnotIn;
	// 入住 (second group)
	private Integer checkIn1;
	// 买卡不选房 (second group)
	private Integer notIn1;
	// 选房不住 (second group)
	private Integer houseingnotIn1;

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * des holds the count as text, unlike the Integer counts used by the flat report.
	 */
	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * name and the six counts below serve the flat report. buildName, status, classification and
	 * des serve the other layout.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(Integer checkIn) {
		this.checkIn = checkIn;
	}

	public Integer getNotIn() {
		return notIn;
	}

	public void setNotIn(Integer notIn) {
		this.notIn = notIn;
	}

	public Integer getHouseingnotIn() {
		return houseingnotIn;
	}

	public void setHouseingnotIn(Integer houseingnotIn) {
		this.houseingnotIn = houseingnotIn;
	}

	/**
	 * The fields ending in 1 repeat the three counts for a second group. They are separate values,
	 * not sums of the first three.
	 */
	public Integer getCheckIn1() {
		return checkIn1;
	}

	public void setCheckIn1(Integer checkIn1) {
		this.checkIn1 = checkIn1;
	}

	public Integer getNotIn1() {
		return notIn1;
	}

	public void setNotIn1(Integer notIn1) {
		this.notIn1 = notIn1;
	}

	public Integer getHouseingnotIn1() {
		return houseingnotIn1;
	}

	public void setHouseingnotIn1(Integer houseingnotIn1) {
		this.houseingnotIn1 = houseingnotIn1;
	}
}
