/*
 * Extends VisitorRecord with visitorTimeEnd and the fetch-property string for
 * IFetchPropertiesCondition. The inherited visitorTime carries @Between, and this class only holds
 * the second date next to it without relating the two.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.VisitorRecord;

import java.util.Date;

public class VisitorRecordCond extends VisitorRecord implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 2168413226623529186L;
	private String eagerFetchProperties;
	private Date visitorTimeEnd;

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

	public Date getVisitorTimeEnd() {
		return visitorTimeEnd;
	}
	
	public void setVisitorTimeEnd(Date visitorTimeEnd) {
		this.visitorTimeEnd = visitorTimeEnd;
	}
}
