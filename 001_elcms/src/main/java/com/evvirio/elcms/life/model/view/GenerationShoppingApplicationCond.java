/*
 * Extends GenerationShoppingApplication with three held values: the fetch-property string required
 * by IFetchPropertiesCondition, a list of FlowStatus values, and a list of GenerationShoppingList
 * items. No accessor copies or checks its argument, so callers share the lists they pass in.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingList;

import java.util.List;

public class GenerationShoppingApplicationCond extends
		GenerationShoppingApplication implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 1L;

	private String eagerFetchProperties;

	private List<FlowStatus> flowStatusIn;

	/**
	 * Holds the GenerationShoppingList objects as given; changes a caller makes to the list
	 * afterwards show through getShoppinglistsParams.
	 */
	private List<GenerationShoppingList> shoppinglistsParams;

	public List<FlowStatus> getFlowStatusIn() {
		return flowStatusIn;
	}

	public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
		this.flowStatusIn = flowStatusIn;
	}

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

	public List<GenerationShoppingList> getShoppinglistsParams() {
		return shoppinglistsParams;
	}

	public void setShoppinglistsParams(
			List<GenerationShoppingList> shoppinglistsParams) {
		this.shoppinglistsParams = shoppinglistsParams;
	}

}
