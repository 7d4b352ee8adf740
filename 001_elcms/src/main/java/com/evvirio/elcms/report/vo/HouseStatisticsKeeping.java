/*
 * Holds one row of housekeeping counts, keyed by building, housekeeping type and flow status
 * strings, with a nullable Integer count; only plain getters and setters.
 */
package com.evvirio.elcms.report.vo;

public class HouseStatisticsKeeping {
	/**
	 * The field and its accessors use the spelling buiding, and bean-property access uses that
	 * spelling as the property name.
	 */
	private String buiding;
	private String housekeepingtype;
	private String flowstatus;
	private Integer count;
	
	public String getBuiding() {
		return buiding;
	}
	public void setBuiding(String buiding) {
		this.buiding = buiding;
	}
	public String getHousekeepingtype() {
		return housekeepingtype;
	}
	public void setHousekeepingtype(String housekeepingtype) {
		this.housekeepingtype = housekeepingtype;
	}
	public String getFlowstatus() {
		return flowstatus;
	}
	public void setFlowstatus(String flowstatus) {
		this.flowstatus = flowstatus;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
}
