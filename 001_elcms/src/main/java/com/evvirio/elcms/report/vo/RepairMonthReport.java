package com.evvirio.elcms.report.vo;

/**
 * 微修服务月报: number of repairs of one repair classify in one flow status.
 */
public class RepairMonthReport {

	// 报修分类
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

	/**
	 * flowStatus is plain text, so rows group by the string they carry.
	 */
	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	/**
	 * Integer, so a missing count stays null rather than 0.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
