/*
 * A query-condition form of ApprovalDefine that adds a list of ApprovalDefineItem and implements
 * IFetchPropertiesCondition.
 */
package com.evvirio.elcms.fp.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.fp.model.ApprovalDefine;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;

import java.util.List;

public class ApprovalDefineCond extends ApprovalDefine implements IFetchPropertiesCondition{


	private static final long serialVersionUID = 8683480285095127831L;
	private List<ApprovalDefineItem> items;
	
	public List<ApprovalDefineItem> getItems() {
		return items;
	}

	public void setItems(List<ApprovalDefineItem> items) {
		this.items = items;
	}

	@Override
	public String getFetchProperties() {
		// Always returns null, and the setter below drops its argument, so no fetch properties can
		// be set through this class.
		return null;
	}

	@Override
	public void setFetchProperties(String fetchProperties) {
		
	}


}
