/*
 * Adds to RoomTypeAssetList one string, eagerFetchProperties, exposed through the
 * getFetchProperties and setFetchProperties methods that IFetchPropertiesCondition requires.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class RoomTypeAssetListCond extends RoomTypeAssetList implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 4506119336919328101L;
  private String eagerFetchProperties;

  public String getFetchProperties() {
    return this.eagerFetchProperties;
  }

  public void setFetchProperties(String eagerFetchProperties) {
    this.eagerFetchProperties = eagerFetchProperties;
  }
}
