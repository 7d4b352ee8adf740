/*
 * Holds one community-level row with a name and four Double values for basic, life, health and
 * happiness information. It has only one constructor, which takes five arguments.
 */
package com.evvirio.elcms.report.vo;

public class MemberInfoCommunity {
	private String name;
	private Double basicInformation;
	private Double lifeInformation;
	private Double healthInformation;
	private Double happinessInformation;
	
	/**
	 * Same field names as MemberInfoBuilding, but with Double instead of Float and no number
	 * field. A Float from there cannot be assigned here directly and needs doubleValue. Argument
	 * order matters, because all four values share one type.
	 */
	public MemberInfoCommunity(String name, Double basicInformation, Double lifeInformation, Double healthInformation, Double happinessInformation) {
		this.name = name;
		this.basicInformation = basicInformation;
		this.lifeInformation = lifeInformation;
		this.healthInformation = healthInformation;
		this.happinessInformation = happinessInformation;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Double getBasicInformation() {
		return basicInformation;
	}
	
	public void setBasicInformation(Double basicInformation) {
		this.basicInformation = basicInformation;
	}
	
	public Double getLifeInformation() {
		return lifeInformation;
	}
	
	public void setLifeInformation(Double lifeInformation) {
		this.lifeInformation = lifeInformation;
	}
	
	public Double getHealthInformation() {
		return healthInformation;
	}
	
	public void setHealthInformation(Double healthInformation) {
		this.healthInformation = healthInformation;
	}
	
	public Double getHappinessInformation() {
		return happinessInformation;
	}
	
	public void setHappinessInformation(Double happinessInformation) {
		this.happinessInformation = happinessInformation;
	}
	
}
