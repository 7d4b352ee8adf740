/*
 * Holds one count for a building, native place and sex, all given to the constructor. With no
 * setters, an instance cannot be changed after it is built.
 */
package com.evvirio.elcms.report.vo;

public class MemberNativePlace {
	private String building;
	private String nativePlace;
	private String sex;
	private int count;
	
	public MemberNativePlace(String building, String nativePlace, String sex, int count) {
		super();
		this.building = building;
		this.nativePlace = nativePlace;
		this.sex = sex;
		this.count = count;
	}

	public String getBuilding() {
		return building;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getSex() {
		return sex;
	}

	public int getCount() {
		return count;
	}
	
	
}
