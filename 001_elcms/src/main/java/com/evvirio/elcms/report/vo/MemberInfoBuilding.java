/*
 * Holds one building row: a name, a number kept as text, and four Float values for basic, life,
 * health and happiness information. There is no constructor without arguments, so each instance is
 * made through the six-argument constructor. After that it can be changed only through setters.
 */
package com.evvirio.elcms.report.vo;

public class MemberInfoBuilding {
	private String name;
	private String number;
	private Float basicInformation;
	private Float lifeInformation;
	private Float healthInformation;
	private Float happinessInformation;
	
	/**
	 * The four Float arguments share one type, so passing them in the wrong order compiles and
	 * silently swaps the columns. Nulls are stored as given.
	 */
	public MemberInfoBuilding(String name, String number, Float basicInformation, Float lifeInformation, Float healthInformation, Float happinessInformation){
		this.name = name;
		this.number = number;
		this.basicInformation = basicInformation;
		this.lifeInformation = lifeInformation;
		this.healthInformation = healthInformation;
		this.happinessInformation = happinessInformation;
	}
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public Float getBasicInformation() {
		return basicInformation;
	}
	
	public void setBasicInformation(Float basicInformation) {
		this.basicInformation = basicInformation;
	}
	
	public Float getLifeInformation() {
		return lifeInformation;
	}
	
	public void setLifeInformation(Float lifeInformation) {
		this.lifeInformation = lifeInformation;
	}
	
	public Float getHealthInformation() {
		return healthInformation;
	}
	
	public void setHealthInformation(Float healthInformation) {
		this.healthInformation = healthInformation;
	}
	
	public Float getHappinessInformation() {
		return happinessInformation;
	}
	
	public void setHappinessInformation(Float happinessInformation) {
		this.happinessInformation = happinessInformation;
	}
	
	
}
