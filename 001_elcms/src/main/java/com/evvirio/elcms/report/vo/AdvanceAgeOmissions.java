/*
 * A plain report row that names one member on a pre-contact list, with the day, room, building,
 * name, age and phone; it carries no logic and is filled in whole through its constructor.
 */
package com.evvirio.elcms.report.vo;

/**
 * 提前对客遗漏: one pre-contact (advanced-age or living-alone) action that nobody phoned, met or
 * visited.
 */
public class AdvanceAgeOmissions {

	// 日期 (yyyy-MM-dd)
	private String time;
	// 房间号
	private String no;
	// 楼号 (building name)
	private String number;
	// 姓名
	private String name;
	// 年龄
	private Integer age;
	// 电话
	private String phone;

	/**
	 * The argument order is time, room, building, name, age, phone; five of them are Strings, so
	 * swapping two still compiles but mixes up the columns.
	 */
	public AdvanceAgeOmissions(String time, String no, String number, String name, Integer age, String phone) {
		this.time = time;
		this.no = no;
		this.number = number;
		this.name = name;
		this.age = age;
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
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

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
