package com.evvirio.elcms.schedule.model.view;

import com.evvirio.elcms.schedule.model.RoutInspectionPlan;

import java.util.Date;

/**
 * Query condition on RoutInspectionPlan that adds the upper bound of the plan date range.
 */
public class RoutInsPlanCond extends RoutInspectionPlan {
	private static final long serialVersionUID = 3317508120493694415L;

	/***
	 * 计划执行时间结束时间
	 */
	private Date dateEnd;

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}
}
