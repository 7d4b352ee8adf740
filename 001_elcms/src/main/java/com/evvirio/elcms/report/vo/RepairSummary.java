package com.evvirio.elcms.report.vo;

/**
 * 维修汇总: number of repairs of one building and classify (小计 for all) in one flow status (合计 for
 * all).
 */
public class RepairSummary {

	// 楼栋
	private String name;
	// 报修分类
	private String type;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Subtotals and totals arrive as ordinary rows marked 小计 and 合计. Summing all rows again
	 * without skipping these markers counts the same repairs twice.
	 */
	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
