/*
 * Mutable holder for a single effective-from date, exposed through a plain getter and setter.
 */
package com.evvirio.elcms.basedoc.model;

import java.util.Date;

public class BaseActionDate {
	/**
	 * 生效开始日期
	 */
	private Date actionBeginDate;

	public Date getActionBeginDate() {
		return actionBeginDate;
	}

	public void setActionBeginDate(Date actionBeginDate) {
		this.actionBeginDate = actionBeginDate;
	}
}
