/*
 * Carries a Payer together with a start and end date as a single return value. It has no logic,
 * and the dates are stored as given, with no check that start comes before end.
 */
package com.evvirio.elcms.charge.model;

import java.util.Date;

/**
 * 添加服务费时的查询结果：缴费主体和下一收费周期的起止日期；不持久化。
 */
public class PayerandDate {

	/** 缴费主体 */
	private Payer payer;

	/** 周期开始 */
	private Date startDate;

	/** 周期结束 */
	private Date endDate;

	public Payer getPayer() {
		return payer;
	}

	public void setPayer(Payer payer) {
		this.payer = payer;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
