/*
 * Extends ActivityRoom with one extra string, eagerFetchProperties, which is read and written
 * through the getFetchProperties and setFetchProperties methods that IFetchPropertiesCondition
 * requires.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

public class ActivityRoomCond extends ActivityRoom implements IFetchPropertiesCondition {
	private static final long serialVersionUID = -4100233149006577740L;
  private String eagerFetchProperties;

  public String getFetchProperties() {
    return this.eagerFetchProperties;
  }

  public void setFetchProperties(String eagerFetchProperties) {
    this.eagerFetchProperties = eagerFetchProperties;
  }
}
