/*
 * Query condition for activity reports: every ActivityReport field acts as a filter, and an
 * eager-fetch list is added through IFetchPropertiesCondition.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.happiness.model.ActivityReport;

/**
 * 描述：活动报告高级查询对象
 */
public class ActivityReportCond extends ActivityReport implements IFetchPropertiesCondition {

	private static final long serialVersionUID = -75172330201033819L;
	
	/**
	 * The only added state; getFetchProperties and setFetchProperties read and write it.
	 */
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
