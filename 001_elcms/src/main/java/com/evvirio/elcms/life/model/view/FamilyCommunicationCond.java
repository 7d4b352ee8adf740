/*
 * Extends FamilyCommunication with an end date, communicationTimeEnd, and a fetch-property string
 * kept for IFetchPropertiesCondition. Both are plain held values: the setters store what they get,
 * null included, and the getters hand it back unchanged.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.FamilyCommunication;

import java.util.Date;

public class FamilyCommunicationCond extends FamilyCommunication implements
		IFetchPropertiesCondition {

	private static final long serialVersionUID = -7664031357168619855L;

	private String fetchProperties;

	private Date communicationTimeEnd;

	public Date getCommunicationTimeEnd() {
		return communicationTimeEnd;
	}

	public void setCommunicationTimeEnd(Date communicationTimeEnd) {
		this.communicationTimeEnd = communicationTimeEnd;
	}

	@Override
	public String getFetchProperties() {
		return fetchProperties;
	}

	@Override
	public void setFetchProperties(String fetchProperties) {
		this.fetchProperties = fetchProperties;
	}

}
