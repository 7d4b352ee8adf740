package com.evvirio.elcms.device.smartthings.model.view;

import com.evvirio.elcms.device.smartthings.model.ThingEvent;

import java.util.Date;

/**
 * Query condition for ThingEvent, adding the upper bound of the event date range.
 */
public class ThingEventCond extends ThingEvent {

	private static final long serialVersionUID = -6419937402315218780L;

	/**
	 * Only a query value: this class carries no entity mapping of its own, so the bound is never
	 * stored.
	 */
	private Date dateEnd;

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}
}
