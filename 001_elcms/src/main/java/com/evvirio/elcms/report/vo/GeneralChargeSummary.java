/*
 * Holds one summary value for a building and a month. The two-argument constructor sets that key
 * and leaves count null until setCount is called.
 */
package com.evvirio.elcms.report.vo;

public class GeneralChargeSummary {
	private String building;
	private String month;
	/**
	 * A Double wrapper, so it stays null until set.
	 */
	private Double count;
	public GeneralChargeSummary(){
		
	}
	public GeneralChargeSummary(String building,String month){
		this.building=building;
		this.month=month;
	}
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public Double getCount() {
		return count;
	}
	public void setCount(Double count) {
		this.count = count;
	}
	
}
