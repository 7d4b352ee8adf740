package com.evvirio.elcms.report.vo;

/**
 * 年费分摊统计: one building and one figure type (分摊数量 or 分摊金额) with its value.
 */
public class AnnualFeeApportionStatistics {

	// 楼栋
	private Building building;
	// 统计类型
	private String type;
	// 数量或金额 (an amount keeps its fraction)
	private Number count;

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Number getCount() {
		return count;
	}

	public void setCount(Number count) {
		this.count = count;
	}

	/**
	 * Building of a row; pkBuilding 0 with name 合计 marks the total row.
	 */
	public static class Building {
		private Long pkBuilding;
		private String name;

		public Long getPkBuilding() {
			return pkBuilding;
		}

		public void setPkBuilding(Long pkBuilding) {
			this.pkBuilding = pkBuilding;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
