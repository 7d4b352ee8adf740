/*
 * Extends DurationOfLocation with a second date, dateEnd, and a list of Location values; it adds
 * no fetch-property support, and nothing in this class links dateEnd to any inherited field.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.model.Location;

import java.util.Date;
import java.util.List;

public class DurationOfLocationCond extends DurationOfLocation {
	private static final long serialVersionUID = 742554509670324705L;
	private Date dateEnd;
	private List<Location> locationIn;

	public List<Location> getLocationIn() {
		return locationIn;
	}

	public void setLocationIn(List<Location> locationIn) {
		this.locationIn = locationIn;
	}

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

}
