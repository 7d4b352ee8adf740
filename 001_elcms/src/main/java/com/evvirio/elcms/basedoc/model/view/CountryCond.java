/*
 * Query-condition form of Country: it keeps all of Country's fields and adds a string of
 * properties to fetch eagerly, read and written through IFetchPropertiesCondition's getter and
 * setter.
 */
package com.evvirio.elcms.basedoc.model.view;

import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class CountryCond extends Country implements IFetchPropertiesCondition {
	private static final long serialVersionUID = -8297515382917051095L;
	private String eagerFetchProperties;

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties=eagerFetchProperties;
	}
	

}
