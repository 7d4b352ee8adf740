package com.evvirio.elcms.report.vo;

/**
 * 绿色通道汇总: green channel records of one week.
 */
public class GreenChanelSummary {

	// 周 (起始日到结束日)
	private String date;
	// 人数
	private String countnumber;
	// 人次
	private String count;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Both figures are text. As strings 10 sorts before 9, so parse before comparing or adding.
	 */
	public String getCountnumber() {
		return countnumber;
	}

	public void setCountnumber(String countnumber) {
		this.countnumber = countnumber;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
