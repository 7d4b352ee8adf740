/*
 * Extends NightSecretaryScheduling with an end date, workDateEnd, and the fetch-property string
 * for IFetchPropertiesCondition.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;

import java.util.Date;

public class NightSecretarySchedulingCond extends NightSecretaryScheduling implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;
	private Date workDateEnd;
	private String eagerFetchProperties;
	
	public Date getWorkDateEnd() {
		return workDateEnd;
	}
	/**
	 * Stores the Date reference as given; mutating that Date object later also changes what
	 * getWorkDateEnd returns.
	 */
	public void setWorkDateEnd(Date workDateEnd) {
		this.workDateEnd = workDateEnd;
	}
	
	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}
	
}
