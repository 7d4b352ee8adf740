/*
 * Adds to RoomTypeLowConsumeList one string, eagerFetchProperties, exposed through the
 * getFetchProperties and setFetchProperties methods that IFetchPropertiesCondition requires.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.RoomTypeLowConsumeList;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class RoomTypeLowConsumeListCond extends RoomTypeLowConsumeList implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;
  private String eagerFetchProperties;

  public String getFetchProperties() {
    return this.eagerFetchProperties;
  }

  public void setFetchProperties(String eagerFetchProperties) {
    this.eagerFetchProperties = eagerFetchProperties;
  }
}
