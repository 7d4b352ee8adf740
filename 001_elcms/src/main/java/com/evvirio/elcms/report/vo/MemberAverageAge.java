/*
 * Holds the average ages for one building: male, female and all members, as nullable Floats. The
 * empty constructor lets setters fill the object bean-style; the four-argument one builds a row in
 * one call.
 */
package com.evvirio.elcms.report.vo;

public class MemberAverageAge {
	private String buildingName;

	private Float manMemberAverageAge;

	private Float womanMemberAverageAge;

	/**
	 * Stored as passed, not derived from the two gender averages.
	 */
	private Float memberAverageAge;
	
	public MemberAverageAge(){}

	/**
	 * The order is building name, man average, woman average, overall average. The last three are
	 * all Float, so swapped arguments still compile.
	 */
	public MemberAverageAge(String buildingName, Float manMemberAverageAge, Float womanMemberAverageAge,
			Float memberAverageAge) {
		super();
		this.buildingName = buildingName;
		this.manMemberAverageAge = manMemberAverageAge;
		this.womanMemberAverageAge = womanMemberAverageAge;
		this.memberAverageAge = memberAverageAge;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public Float getManMemberAverageAge() {
		return manMemberAverageAge;
	}

	public void setManMemberAverageAge(Float manMemberAverageAge) {
		this.manMemberAverageAge = manMemberAverageAge;
	}

	public Float getWomanMemberAverageAge() {
		return womanMemberAverageAge;
	}

	public void setWomanMemberAverageAge(Float womanMemberAverageAge) {
		this.womanMemberAverageAge = womanMemberAverageAge;
	}

	public Float getMemberAverageAge() {
		return memberAverageAge;
	}

	public void setMemberAverageAge(Float memberAverageAge) {
		this.memberAverageAge = memberAverageAge;
	}

}
