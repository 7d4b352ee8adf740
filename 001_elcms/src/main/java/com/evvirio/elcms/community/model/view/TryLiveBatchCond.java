/*
 * Extends TryLiveBatch with a tryLiveDateEnd date and an eager-fetch string; the string is exposed
 * through the IFetchPropertiesCondition methods.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

import java.util.Date;

public class TryLiveBatchCond extends TryLiveBatch implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 3489504607817599980L;

	//体验系列end
	private Date tryLiveDateEnd;
	
	private String eagerFetchProperties;

	public Date getTryLiveDateEnd() {
		return tryLiveDateEnd;
	}

	public void setTryLiveDateEnd(Date tryLiveDateEnd) {
		this.tryLiveDateEnd = tryLiveDateEnd;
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
