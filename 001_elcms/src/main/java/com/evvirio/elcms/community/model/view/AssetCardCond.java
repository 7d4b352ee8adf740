package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

/**
 * Query condition for AssetCard, carrying the names of associations to fetch eagerly.
 */
public class AssetCardCond extends AssetCard implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 6496827647406206263L;

	/**
	 * A query parameter only. It is read through IFetchPropertiesCondition while the query is
	 * built.
	 */
	private String fetchProperties;

	public String getFetchProperties() {
		return fetchProperties;
	}

	public void setFetchProperties(String fetchProperties) {
		this.fetchProperties = fetchProperties;
	}
}
