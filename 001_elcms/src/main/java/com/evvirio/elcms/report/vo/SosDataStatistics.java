package com.evvirio.elcms.report.vo;

/**
 * SOS通报数据统计: number of SOS calls of one building in one flow status.
 */
public class SosDataStatistics {

	// 楼栋
	private String name;
	// 状态
	private String flowStatus;
	// 数量
	private Integer count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	/**
	 * count is Integer, so an unset value stays null. flowStatus is plain text here, not a key and
	 * display pair as in SosSummary.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
