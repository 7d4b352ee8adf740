/*
 * Extends Reservation with one extra string, stored by setFetchProperties and returned unchanged
 * by getFetchProperties, as IFetchPropertiesCondition requires.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.happiness.model.Reservation;

public class ReservationCond extends Reservation implements IFetchPropertiesCondition{

	private static final long serialVersionUID = -5322159383449691605L;
	/**
	 * 立即抓取属性集合
	 */
	private String eagerFetchProperties;

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String props) {
		// The string is kept exactly as passed, null included.
		this.eagerFetchProperties =props;
	}
	
}
