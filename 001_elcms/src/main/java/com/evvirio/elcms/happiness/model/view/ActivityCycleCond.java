/*
 * Query condition for activity cycles. It inherits every ActivityCycle field as a filter and adds
 * upper bounds for activity start and end times plus an eager-fetch list exposed through
 * IFetchPropertiesCondition.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.happiness.model.ActivityCycle;

import java.util.Date;

/**
 * 描述：活动周期查询对象
 */
public class ActivityCycleCond extends ActivityCycle implements IFetchPropertiesCondition {
	
	private static final long serialVersionUID = 413204706996489664L;
	
	/**预加载属性*/
	private String eagerFetchProperties;
	
	/**活动开始时间结束*/
	private Date activityStartTimeEnd;
	
	/**活动结束时间结束*/
	private Date activityEndTimeEnd;

	/**
	 * Upper end of a start-time range; the lower end is the start time inherited from
	 * ActivityCycle.
	 */
	public Date getActivityStartTimeEnd() {
		return activityStartTimeEnd;
	}

	public void setActivityStartTimeEnd(Date activityStartTimeEnd) {
		this.activityStartTimeEnd = activityStartTimeEnd;
	}

	public Date getActivityEndTimeEnd() {
		return activityEndTimeEnd;
	}

	public void setActivityEndTimeEnd(Date activityEndTimeEnd) {
		this.activityEndTimeEnd = activityEndTimeEnd;
	}

	/**
	 * Backed by eagerFetchProperties, which the interface setter below also writes.
	 */
	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties=eagerFetchProperties;
		
	}
	

}
