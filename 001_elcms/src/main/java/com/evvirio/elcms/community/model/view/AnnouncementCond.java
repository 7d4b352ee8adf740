/*
 * Extends Announcement with three extra values: an eager-fetch string returned through
 * IFetchPropertiesCondition, an end date named for create time, and a list of FlowStatus values.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.community.model.Announcement;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;

import java.util.Date;
import java.util.List;

public class AnnouncementCond extends Announcement implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;
  private String eagerFetchProperties;
  
  private Date createTimeEnd;
  
  /**
   * Holds a list of FlowStatus values rather than a single one; it stays null until set, and the
   * list is stored as given, not copied.
   */
  private List<FlowStatus> flowStatusIn;
  
  

  public List<FlowStatus> getFlowStatusIn() {
	return flowStatusIn;
}

public void setFlowStatusIn(List<FlowStatus> flowStatusIn) {
	this.flowStatusIn = flowStatusIn;
}

public Date getCreateTimeEnd() {
	return createTimeEnd;
}

public void setCreateTimeEnd(Date createTimeEnd) {
	this.createTimeEnd = createTimeEnd;
}

public String getFetchProperties() {
    return this.eagerFetchProperties;
  }

  public void setFetchProperties(String eagerFetchProperties) {
    this.eagerFetchProperties = eagerFetchProperties;
  }
}
