package com.evvirio.elcms.schedule.model.view;

/**
 * Not persisted; one date header cell (day of month) of the scheduling export.
 */
public class DutyScheduleTopOfDate {

	/** 日 */
	private int date;

	/**
	 * Day of month, 1 to 31; reads 0 until set.
	 */
	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}
}
