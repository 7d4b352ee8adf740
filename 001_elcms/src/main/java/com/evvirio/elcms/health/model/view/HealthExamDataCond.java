/*
 * Extends HealthExamData with a createDateEnd value and the fetch-properties string that
 * IFetchPropertiesCondition needs; the accessors do no checks, so both fields are null until set.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.HealthExamData;

import java.util.Date;

public class HealthExamDataCond extends HealthExamData implements IFetchPropertiesCondition {

	/**
	 * Explicit Java serialization id; keep it stable so previously serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = -4722537663400985474L;

	private Date createDateEnd;
	private String eagerFetchProperties;

	public Date getCreateDateEnd() {
		return createDateEnd;
	}

	public void setCreateDateEnd(Date createDateEnd) {
		this.createDateEnd = createDateEnd;
	}

	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

}
