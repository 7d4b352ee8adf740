/*
 * Query condition for check-in implementation records: it inherits every CheckInImplement field
 * and adds a fetchProperties string for IFetchPropertiesCondition plus an extra checkInDateEnd
 * date.
 */
package com.evvirio.elcms.checkin.model.view;

import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

import java.util.Date;

public class CheckInImplementCond extends CheckInImplement implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private String fetchProperties;
	
	/**
	 * Kept exactly as set; nothing in this class compares it with any other date.
	 */
	private Date checkInDateEnd;

	public String getFetchProperties() {
		return fetchProperties;
	}

	public void setFetchProperties(String fetchProperties) {
		this.fetchProperties = fetchProperties;
	}

	public Date getCheckInDateEnd() {
		return checkInDateEnd;
	}

	public void setCheckInDateEnd(Date checkInDateEnd) {
		this.checkInDateEnd = checkInDateEnd;
	}
	
}
