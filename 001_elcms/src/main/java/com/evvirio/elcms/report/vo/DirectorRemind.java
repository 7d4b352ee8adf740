package com.evvirio.elcms.report.vo;

/**
 * 主任提醒: one member to remind the director of (住院, 生日 or 外出); the first row of a group carries the
 * type and the group size.
 */
public class DirectorRemind {

	// 提醒类型
	private String remindType;
	// 本组行数
	private Integer row;
	// 房间号
	private String roomNumber;
	// 会员姓名
	private String memberName;
	// 性别
	private String sex;
	// 年龄
	private String age;
	// 提醒内容
	private String content;

	public String getRemindType() {
		return remindType;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	/**
	 * Size of the group, set on its first row. For example, three birthday members give 生日 and 3
	 * on the first row.
	 */
	public Integer getRow() {
		return row;
	}

	public void setRow(Integer row) {
		this.row = row;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Text here, unlike the Integer age of other report rows, so parse it before comparing.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
