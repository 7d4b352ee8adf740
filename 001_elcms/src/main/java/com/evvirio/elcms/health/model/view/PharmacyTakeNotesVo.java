/*
 * A plain holder with no mapping for one row of member medicine use, joining room, member, disease
 * and dosage details; it has no logic, so every field is independent and may be null.
 */
package com.evvirio.elcms.health.model.view;

import java.util.Date;

/**
 * Row of the medicine use export: one member taking the medicine, read from the template
 * health/webapp/excel/pharmacytakenotes.xlsx.
 */
public class PharmacyTakeNotesVo {

	private String roomNumber;	//房间号
	private String name;	//会员姓名
	private String sex;	//性别
	/**
	 * Age is text rather than a number, so it is passed on as filled in and is not checked against
	 * any range.
	 */
	private String age;	//年龄
	private Date checkInDate;	//入住日期
	/**
	 * All of the member's diseases share this one string, so a reader must split it on spaces to
	 * get them back.
	 */
	private String diseaseName;	//疾病，以空格分隔
	private String direction;	//用药方法
	private String dosage;	//用药剂量
	/**
	 * The start and end dates are independent; nothing here requires the end to follow the start,
	 * and either may be null.
	 */
	private Date startTime;	//用药开始日期
	private Date endTime;	//用药结束日期

	public String getRoomNumber() {
		return roomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getDosage() {
		return dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
