/*
 * Holds one row of a birthplace report: birthplace and building name, the total, male and female
 * member counts, a scale for each gender, and count and classify strings. A plain get/set holder;
 * nothing here computes the scales from the counts or checks them against the counts.
 */
package com.evvirio.elcms.report.vo;

public class MemberBirthplaceReport {
	private	String birthplace;
	private	String buildingname;
	private	Integer membersum;
	private	Integer malemembers;
	/**
	 * The scales are Strings, so the caller must format them before setting them.
	 */
	private String malemembersscale;
	private	Integer femalemembers;
	private String femalemembersscale;
	/**
	 * Unlike the Integer member counts, count is a String.
	 */
	private String count;
	/**
	 * Free text; this code puts no limit on its values.
	 */
	private String classify;
	
	public String getClassify() {
		return classify;
	}
	public void setClassify(String classify) {
		this.classify = classify;
	}
	public String getMalemembersscale() {
		return malemembersscale;
	}
	public void setMalemembersscale(String malemembersscale) {
		this.malemembersscale = malemembersscale;
	}
	public Integer getFemalemembers() {
		return femalemembers;
	}
	public void setFemalemembers(Integer femalemembers) {
		this.femalemembers = femalemembers;
	}
	public String getFemalemembersscale() {
		return femalemembersscale;
	}
	public void setFemalemembersscale(String femalemembersscale) {
		this.femalemembersscale = femalemembersscale;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getBirthplace() {
		return birthplace;
	}
	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}
	public String getBuildingname() {
		return buildingname;
	}
	public void setBuildingname(String buildingname) {
		this.buildingname = buildingname;
	}
	public Integer getMembersum() {
		return membersum;
	}
	public void setMembersum(Integer membersum) {
		this.membersum = membersum;
	}
	public Integer getMalemembers() {
		return malemembers;
	}
	public void setMalemembers(Integer malemembers) {
		this.malemembers = malemembers;
	}
	
	
}
