package com.evvirio.elcms.report.vo;

/**
 * 老人政治面貌: one figure (总数, 男数, 男比例...) of one party in one building.
 */
public class MemberPartyNew {

	// 楼栋
	private String buildingName;
	// 党派
	private String status;
	// 统计项
	private String classification;
	// 值
	private String des;

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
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
	 * des is text so that one column can hold both counts and ratios such as 男比例.
	 */
	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
