/*
 * A plain report row for one member: the birthday, name, sex, room, phone and age come through the
 * constructor, while the linked Member entity and the status text stay null until they are set.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.member.model.Member;

import java.util.Date;

/**
 * 会员生日 (also the row of the member information query): one member with birthday, room and age.
 */
public class MemberBirthday {

	// 生日
	private Date birthday;
	// 姓名
	private String name;
	// 性别
	private String sex;
	// 房间号
	private String number;
	// 电话
	private String phone;
	// 年龄
	private Integer age;
	// 会员
	private Member member;
	// 状态 (正常/过世)
	private String status;

	/**
	 * Four Strings sit side by side here (name, sex, number, phone), so swapping two of them still
	 * compiles but mixes up the columns.
	 */
	public MemberBirthday(Date birthday, String name, String sex, String number, String phone, Integer age) {
		this.birthday = birthday;
		this.name = name;
		this.sex = sex;
		this.number = number;
		this.phone = phone;
		this.age = age;
	}

	/**
	 * Returns the stored Date itself, so any change made to it shows in this row.
	 */
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * Null unless setMember was called, because the constructor sets neither this field nor the
	 * status.
	 */
	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
