/*
 * Holds one report row: a contract number, a name and two Float figures. It is filled either
 * through the four-argument constructor or field by field through the setters.
 */
package com.evvirio.elcms.report.vo;

@SuppressWarnings("serial")
public class Ownerinfocompdegree {
	private String contractno;
	private String name;
	/**
	 * Boxed Floats, so a figure can be null as well as 0. The no-argument constructor leaves both
	 * of them null.
	 */
	private Float basicInformationFinish;
	private Float otherInformationFinish;
	
	public Ownerinfocompdegree(){}
	
	/**
	 * Assigns all four arguments in order without checking any of them, so null arguments stay
	 * null.
	 */
	public Ownerinfocompdegree(String contractno , String name , Float basicInformationFinish , Float otherInformationFinish){
		this.contractno = contractno;
		this.name = name;
		this.basicInformationFinish = basicInformationFinish;
		this.otherInformationFinish = otherInformationFinish;
	}

	public String getContractno() {
		return contractno;
	}
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Float getBasicInformationFinish() {
		return basicInformationFinish;
	}
	public void setBasicInformationFinish(Float basicInformationFinish) {
		this.basicInformationFinish = basicInformationFinish;
	}
	public Float getOtherInformationFinish() {
		return otherInformationFinish;
	}
	public void setOtherInformationFinish(Float otherInformationFinish) {
		this.otherInformationFinish = otherInformationFinish;
	}
	
	
	
}
