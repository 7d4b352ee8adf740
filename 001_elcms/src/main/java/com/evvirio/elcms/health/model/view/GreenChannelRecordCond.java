package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.health.model.GreenChannelRecord;

import java.util.Date;

/**
 * Query condition for GreenChannelRecord, adding the upper bound of the service date range.
 */
public class GreenChannelRecordCond extends GreenChannelRecord {

	private static final long serialVersionUID = -4150836029411530571L;

	/**
	 * This class is no entity, so the bound is never stored; it only travels with the query.
	 */
	private Date dateEnd;

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}
}
