package com.evvirio.elcms.schedule.model.view;

/**
 * Not persisted; one weekday header cell (一 to 日) of the scheduling export.
 */
public class DutyScheduleTopOfWeek {

	/** 星期 */
	private String week;

	/**
	 * Header text from 一 to 日; null until set.
	 */
	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
