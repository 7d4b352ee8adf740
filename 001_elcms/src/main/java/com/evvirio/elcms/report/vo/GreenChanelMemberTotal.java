package com.evvirio.elcms.report.vo;

/**
 * 绿色通道会员统计: number of green channel records of one member.
 */
public class GreenChanelMemberTotal {

	// 会员姓名
	private String name;
	// 房间号
	private String number;
	// 次数
	private String count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * The count is text. Parse it before sorting, since as strings 10 sorts before 9.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
