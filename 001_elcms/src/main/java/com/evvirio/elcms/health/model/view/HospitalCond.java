/*
 * Gives Hospital the fetch-properties string required by IFetchPropertiesCondition, stored as
 * given and returned unchanged, and adds no other members.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.Hospital;

public class HospitalCond extends Hospital implements IFetchPropertiesCondition{
	
	private static final long serialVersionUID = 1L;
    private String eagerFetchProperties;
    
	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

}
