/*
 * Adds to HousekeepingType only a fetch-property string, stored in eagerFetchProperties and
 * exposed as fetchProperties, so the type can serve as an IFetchPropertiesCondition.
 */
package com.evvirio.elcms.property.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.property.model.HousekeepingType;

public class HousekeepingTypeCond extends HousekeepingType implements
		IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private String eagerFetchProperties;

	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

}
