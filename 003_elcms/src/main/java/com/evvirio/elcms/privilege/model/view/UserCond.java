/*
 * A User subclass used as a query condition. It adds the fetch-properties string that
 * IFetchPropertiesCondition requires alongside the inherited User fields.
 */
package com.evvirio.elcms.privilege.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.privilege.model.User;

/**
 * 用户查询条件
 */
public class UserCond extends User implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;
	private String fetchProperties;

	@Override
	public String getFetchProperties() {
		return fetchProperties;
	}

	@Override
	public void setFetchProperties(String fetchProperties) {
		this.fetchProperties = fetchProperties;
	}
}
