/*
 * Adds to BuyMedicineTransferLog just the fetch-properties string required by
 * IFetchPropertiesCondition; the getter returns whatever the setter last stored, or null before
 * any call.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;

public class BuyMedicineTransferLogCond extends BuyMedicineTransferLog implements IFetchPropertiesCondition  {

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
