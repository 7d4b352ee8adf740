package com.evvirio.elcms.report.vo;

/**
 * 代购月报: number of shoppers or shopping amount of one building on one day.
 */
public class GenerationShoppingMonthReport {

	// 日期 (MM月dd日)
	private String date;
	// 楼栋
	private String building;
	// 去超市人数/代购金额
	private String classification;
	// 值
	private String number;

	/**
	 * Zero-padded MM月dd日 text, so string order equals day order within one year. The year itself
	 * is not kept.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * Holds either a head count or an amount, according to classification.
	 */
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
