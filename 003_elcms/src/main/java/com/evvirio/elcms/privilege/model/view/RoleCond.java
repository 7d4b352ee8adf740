/*
 * A Role subclass passed as the condition for role queries. It also carries a fetch-properties
 * string, which IFetchPropertiesCondition requires. RoleController binds it from request
 * parameters.
 */
package com.evvirio.elcms.privilege.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.privilege.model.Role;

public class RoleCond extends Role implements IFetchPropertiesCondition {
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
