/*
 * A plain holder with no mapping for one row of members with a disease; it has no logic, and each
 * field is set and read on its own, so any of them may be null.
 */
package com.evvirio.elcms.health.model.view;

import java.util.Date;

/**
 * Row of the disease history export: one member with the disease, read from the template
 * health/webapp/excel/diseasehistory.xlsx.
 */
public class DiseaseStatiscsVo {

	private String room;	//房间号
	private String member;	//会员姓名
	private String sex;	//性别
	/**
	 * Age is text, not a number, so it is passed on exactly as it was filled in, and no range is
	 * checked.
	 */
	private String age;	//年龄
	private Date checkInDate;	//入住日期
	private Date diseaseTime;	//得病时间
	/**
	 * Nothing here requires the cure time to fall after the disease time, and either may be null.
	 */
	private Date cureTime;	//治愈时间
	private String status;	//疾病状态

	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public Date getCheckInDate() {
		return checkInDate;
	}
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}
	public Date getDiseaseTime() {
		return diseaseTime;
	}
	public void setDiseaseTime(Date diseaseTime) {
		this.diseaseTime = diseaseTime;
	}
	public Date getCureTime() {
		return cureTime;
	}
	public void setCureTime(Date cureTime) {
		this.cureTime = cureTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
