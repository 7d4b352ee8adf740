/*
 * Gives RepairClassify a single extra fetch-property string, held in eagerFetchProperties and read
 * through getFetchProperties, which meets the IFetchPropertiesCondition contract.
 */
package com.evvirio.elcms.property.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.property.model.RepairClassify;

public class RepairClassifyCond extends RepairClassify implements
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
