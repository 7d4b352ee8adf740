/*
 * Holds a name with Integer counts for five marital categories: unmarried, married, remarry,
 * divorced and widowed.
 */
package com.evvirio.elcms.report.vo;

public class MemberMaritalStatus {
	private String name;
	private Integer unmarried;
	private Integer married;
	private Integer remarry;
	private Integer divorced;
	private Integer widowed;
	
	/**
	 * All five counts are Integer, so a wrong argument order still compiles and puts counts in the
	 * wrong column. Null counts are stored as given, and unboxing them later would throw
	 * NullPointerException. There is no constructor without arguments.
	 */
	public MemberMaritalStatus(String name, Integer unmarried, Integer married, Integer remarry, Integer divorced,
			Integer widowed) {
		super();
		this.name = name;
		this.unmarried = unmarried;
		this.married = married;
		this.remarry = remarry;
		this.divorced = divorced;
		this.widowed = widowed;
	}
	public Integer getUnmarried() {
		return unmarried;
	}
	public void setUnmarried(Integer unmarried) {
		this.unmarried = unmarried;
	}
	public Integer getMarried() {
		return married;
	}
	public void setMarried(Integer married) {
		this.married = married;
	}
	public Integer getRemarry() {
		return remarry;
	}
	public void setRemarry(Integer remarry) {
		this.remarry = remarry;
	}
	public Integer getDivorced() {
		return divorced;
	}
	public void setDivorced(Integer divorced) {
		this.divorced = divorced;
	}
	public Integer getWidowed() {
		return widowed;
	}
	public void setWidowed(Integer widowed) {
		this.widowed = widowed;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	

}
