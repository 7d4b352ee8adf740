/*
 * Extends Dish so its inherited fields can carry filter values, and implements
 * IFetchPropertiesCondition by keeping one string that getFetchProperties returns exactly as
 * setFetchProperties stored it.
 */
package com.evvirio.elcms.life.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.life.model.Dish;

public class DishCond extends Dish implements IFetchPropertiesCondition {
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
