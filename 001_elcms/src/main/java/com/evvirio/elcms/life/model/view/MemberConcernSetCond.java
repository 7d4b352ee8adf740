/*
 * Extends MemberConcernSet so inherited fields can hold filter values, and satisfies
 * IFetchPropertiesCondition with one string field that the getter returns exactly as the setter
 * stored it.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.MemberConcernSet;

public class MemberConcernSetCond extends MemberConcernSet implements IFetchPropertiesCondition {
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
