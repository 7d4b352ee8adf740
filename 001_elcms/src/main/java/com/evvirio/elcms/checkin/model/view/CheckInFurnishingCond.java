/*
 * Query condition for furnishing records: it inherits every field of CheckInFurnishing and adds a
 * fetchProperties string required by IFetchPropertiesCondition, held exactly as given.
 */
package com.evvirio.elcms.checkin.model.view;

import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class CheckInFurnishingCond extends CheckInFurnishing  implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private String fetchProperties;

	public String getFetchProperties() {
		return fetchProperties;
	}

	public void setFetchProperties(String fetchProperties) {
		this.fetchProperties = fetchProperties;
	}
	
}
