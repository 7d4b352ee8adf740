/*
 * Holds one row of per-building figures: a building key and name, three Integer counts and a
 * colTotal, each behind plain accessors.
 */
package com.evvirio.elcms.health.model.view;

public class MemberBehospitalizedSituation {
	/**
	 * A Long wrapper, so it can be null when the row has no building key.
	 */
	private Long pkBuilding;
	private String building;
	private Integer nursingCount; // 护理等级
	private Integer behospitalizedCountqhy;// 强护院
	private Integer behospitalizedCountwy;
	/**
	 * Set separately from the three counts; no method here derives it from them, so changing a
	 * count leaves this value as it was.
	 */
	private Integer colTotal;// 合计

	public Long getPkBuilding() {
		return pkBuilding;
	}

	public void setPkBuilding(Long pkBuilding) {
		this.pkBuilding = pkBuilding;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public Integer getNursingCount() {
		return nursingCount;
	}

	public void setNursingCount(Integer nursingCount) {
		this.nursingCount = nursingCount;
	}

	public Integer getBehospitalizedCountqhy() {
		return behospitalizedCountqhy;
	}

	public void setBehospitalizedCountqhy(Integer behospitalizedCountqhy) {
		this.behospitalizedCountqhy = behospitalizedCountqhy;
	}

	public Integer getBehospitalizedCountwy() {
		return behospitalizedCountwy;
	}

	public void setBehospitalizedCountwy(Integer behospitalizedCountwy) {
		this.behospitalizedCountwy = behospitalizedCountwy;
	}

	public Integer getColTotal() {
		return colTotal;
	}

	public void setColTotal(Integer colTotal) {
		this.colTotal = colTotal;
	}
		
}
