/*
 * Extends GenerationShoppingApplicationSummary with an end date, shoppingDateEnd, a list of
 * FlowStatus values and the fetch-property string for IFetchPropertiesCondition. Each setter
 * stores its argument by reference without checks, so a null or empty list reaches whatever reads
 * it unchanged.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;

import java.util.Date;
import java.util.List;

public class GenerationShoppingApplicationSummaryCond extends
		GenerationShoppingApplicationSummary implements
		IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private String eagerFetchProperties;

	/**
	 * Nothing in this class ties this date to an inherited start date.
	 */
	private Date shoppingDateEnd;

	private List<FlowStatus> flowStatusIn;

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

	public Date getShoppingDateEnd() {
		return shoppingDateEnd;
	}

	public void setShoppingDateEnd(Date shoppingDateEnd) {
		this.shoppingDateEnd = shoppingDateEnd;
	}

	public List<FlowStatus> getFlowStatusIn() {
		return flowStatusIn;
	}

	public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
		this.flowStatusIn = flowStatusIn;
	}

}
