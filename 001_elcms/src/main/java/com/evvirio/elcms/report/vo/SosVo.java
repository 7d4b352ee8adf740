/*
 * Holds one SOS call as one row of the emergency record export: time of the call, room number,
 * member, sex, age, disease history, hospital and the call content.
 */
package com.evvirio.elcms.report.vo;

import java.util.Date;

/**
 * 紧急求助导出行: one SOS call as written to the emergency record sheet.
 */
public class SosVo {

	// 求助时间
	private Date sosTime;
	// 房间号
	private String number;
	// 会员
	private String member;
	// 性别
	private String sex;
	// 年龄
	private String age;
	// 疾病
	private String diseaseHistory;
	// 医院
	private String hospital;
	// 内容
	private String content;

	/**
	 * sosTime is a mutable java.util.Date, and the same instance is stored and returned.
	 */
	public Date getSosTime() {
		return sosTime;
	}

	public void setSosTime(Date sosTime) {
		this.sosTime = sosTime;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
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

	/**
	 * age is a String, so it is shown exactly as set, and no arithmetic or range check applies to
	 * it.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDiseaseHistory() {
		return diseaseHistory;
	}

	public void setDiseaseHistory(String diseaseHistory) {
		this.diseaseHistory = diseaseHistory;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
