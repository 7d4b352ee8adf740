package com.evvirio.elcms.health.model.view;

import java.util.Date;

/**
 * Row of the nursing and hospitalized member list: room, member, status and the hospital
 * with its room number.
 */
public class MemberStatus {

	private String number;	//房间号
	private String name;	//会员姓名
	private String sex;	//性别
	private Date age;	//出生日期，前端据此算年龄
	private String status;	//会员状态
	/**
	 * Together with hosRoomNumber, this is where the member is, apart from the room in number.
	 */
	private String hospital;	//医院/护理院
	private String hosRoomNumber;	//医院房间号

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
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * Named age but returns the birth date, so a stored row never goes out of date.
	 */
	public Date getAge() {
		return age;
	}
	public void setAge(Date age) {
		this.age = age;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getHosRoomNumber() {
		return hosRoomNumber;
	}
	public void setHosRoomNumber(String hosRoomNumber) {
		this.hosRoomNumber = hosRoomNumber;
	}
}
