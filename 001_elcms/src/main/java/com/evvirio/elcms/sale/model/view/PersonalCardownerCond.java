/*
 * Query condition that takes every PersonalCardowner property as a filter and also names
 * associations to fetch eagerly. The query layer reads that setting through getFetchProperties.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.sale.model.PersonalCardowner;

/**
 * 业主
 */
public class PersonalCardownerCond extends PersonalCardowner implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;
	
	private String eagerFetchProperties;

	@Override
	public String getFetchProperties()
	{
		return eagerFetchProperties;
	}
	
	public void setFetchProperties(String eagerFetchProperties)
	{
		this.eagerFetchProperties = eagerFetchProperties;
	}

}
