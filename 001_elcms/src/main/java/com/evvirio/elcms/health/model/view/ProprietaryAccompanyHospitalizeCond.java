/*
 * Adds to ProprietaryAccompanyHospitalize only the fetch-properties string required by
 * IFetchPropertiesCondition; the getter returns the last value given to the setter, or null if
 * none.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.ProprietaryAccompanyHospitalize;

public class ProprietaryAccompanyHospitalizeCond extends ProprietaryAccompanyHospitalize implements IFetchPropertiesCondition {
	
	private static final long serialVersionUID = 1L;
	private String eagerFetchProperties;//支持关联查询的别名

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;

	}

}
