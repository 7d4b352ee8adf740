/*
 * Holds a building name with counts of men, women and all members. The constructor does not check
 * that memberCount equals the sum of the other two counts.
 */
package com.evvirio.elcms.report.vo;

public class MemberDeceased {
	private String buildingName;
	private Integer manMemberCount;
	private Integer womanMemberCount;
	private Integer memberCount;
	
	/**
	 * Leaves every field null, so values must come through setters. Getters return null until
	 * then.
	 */
	public MemberDeceased(){
		
	}
	public MemberDeceased(String buildingName, Integer manMemberCount, Integer womanMemberCount, Integer memberCount) {
		super();
		this.buildingName = buildingName;
		this.manMemberCount = manMemberCount;
		this.womanMemberCount = womanMemberCount;
		this.memberCount = memberCount;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public Integer getManMemberCount() {
		return manMemberCount;
	}
	public void setManMemberCount(Integer manMemberCount) {
		this.manMemberCount = manMemberCount;
	}
	public Integer getWomanMemberCount() {
		return womanMemberCount;
	}
	public void setWomanMemberCount(Integer womanMemberCount) {
		this.womanMemberCount = womanMemberCount;
	}
	public Integer getMemberCount() {
		return memberCount;
	}
	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}
	

}
