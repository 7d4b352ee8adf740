package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.health.model.HealthStatusChange;

import java.util.Date;

/**
 * Query condition for HealthStatusChange, adding the upper bound of the creation time range.
 */
public class HealthStatusChangeCond extends HealthStatusChange {

	private static final long serialVersionUID = 2245069181620360257L;

	/**
	 * This class is no entity, so the bound is never stored; it only carries the query range.
	 */
	private Date createTimeEnd;

	public Date getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(Date createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}
}
