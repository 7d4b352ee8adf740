package com.evvirio.elcms.schedule.model.view;

/**
 * Not persisted; the header of one summary column of the scheduling export (a summary duty type's
 * name followed by 汇总).
 */
public class DutyScheduleTopSum {

	/** 列名 */
	private String name;

	/**
	 * Full header text, for example a duty type name followed by 汇总.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
