package com.evvirio.elcms.oa.dailywork.model.view;

/**
 * Not persisted; carries one number: the count of plans in the WeChat listing, or a system
 * parameter value for the week-start query.
 */
public class ImportTaskExecutionNoView {

	/**
	 * Boxed, so a query that yields nothing leaves it null rather than 0.
	 */
	private Integer num;

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
