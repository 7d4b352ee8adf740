package com.evvirio.elcms.report.vo;

/**
 * 疾病信息统计: number of disease history entries of one disease in one building.
 */
public class DiseaseInformationStatistics {

	// 疾病名称
	private String name;
	// 楼栋
	private String building;
	// 数量
	private Integer count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Building name, not key, so two buildings with one name cannot be told apart here.
	 */
	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
