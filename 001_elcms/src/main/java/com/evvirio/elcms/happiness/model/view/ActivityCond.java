/*
 * Query condition for activities. It inherits every Activity field as a filter value, adds upper
 * bounds for start and end times, and names the associations to load eagerly through
 * IFetchPropertiesCondition.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.happiness.model.Activity;

import java.util.Date;

/**
 * 描述：活动视图查询对象
 */
public class ActivityCond extends Activity implements IFetchPropertiesCondition {
	
	private static final long serialVersionUID = 413204706996489664L;
	
	/**预加载属性*/
	private String eagerFetchProperties;
	
	/**活动开始时间结束*/
	private Date activityStartTimeEnd;
	
	/**活动结束时间结束*/
	private Date activityEndTimeEnd;

	/**
	 * Upper end of a range on activity start time; the lower end is the inherited start-time
	 * field.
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
	 * The interface's fetch-properties accessors read and write eagerFetchProperties, so both
	 * names refer to one value.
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
