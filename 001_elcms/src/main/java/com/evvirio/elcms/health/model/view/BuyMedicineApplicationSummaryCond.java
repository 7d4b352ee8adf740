/*
 * Extends BuyMedicineApplicationSummary with a purchaseDateEnd value, a list of FlowStatus values
 * and the fetch-properties string behind IFetchPropertiesCondition; every method is a direct field
 * accessor.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;

import java.util.Date;
import java.util.List;

public class BuyMedicineApplicationSummaryCond extends BuyMedicineApplicationSummary implements IFetchPropertiesCondition {

	/**
	 * Explicit Java serialization id; changing it makes instances serialized under the old id fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 4321894904358696742L;
	
	private String eagerFetchProperties;// 支持关联查询的别名
	
	private Date purchaseDateEnd;
	
	private List<FlowStatus> flowStatusIn;

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

	public Date getPurchaseDateEnd() {
		return purchaseDateEnd;
	}

	public void setPurchaseDateEnd(Date purchaseDateEnd) {
		this.purchaseDateEnd = purchaseDateEnd;
	}

	public List<FlowStatus> getFlowStatusIn() {
		return flowStatusIn;
	}

	public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
		this.flowStatusIn = flowStatusIn;
	}

}
