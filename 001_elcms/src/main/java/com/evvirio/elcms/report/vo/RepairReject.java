/*
 * Bean for one report row: a building, a repair item and a count. It is built through the
 * three-argument constructor or the setters.
 */
package com.evvirio.elcms.report.vo;

@SuppressWarnings("serial")
public class RepairReject  {

	/** 所属楼栋*/
	private String building;
	
	/** 维修项目*/
	private String repairName;
	
	/** 返修次数*/
	private Integer count;

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getRepairName() {
		return repairName;
	}

	public void setRepairName(String repairName) {
		this.repairName = repairName;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public RepairReject() {
		super();
	}
	
	/**
	 * Assigns the arguments in order without checks, so a null count stays null.
	 */
	public RepairReject(String building, String repairName, Integer count) {
		super();
		this.building = building;
		this.repairName = repairName;
		this.count = count;
	}

	
}
