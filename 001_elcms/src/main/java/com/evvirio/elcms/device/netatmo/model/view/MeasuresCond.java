/*
 * Query condition and result view for measures. On top of Measures it adds a newest-only flag,
 * module-id and end-date fields, eager-fetch property names and the related activity room.
 */
package com.evvirio.elcms.device.netatmo.model.view;

import com.evvirio.elcms.community.model.ActivityRoom;
import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.device.netatmo.model.Measures;

import java.util.Date;
import java.util.List;

public class MeasuresCond extends Measures implements IFetchPropertiesCondition {

	private static final long serialVersionUID = 6698919610887239931L;

	/**
	 * Eager-fetch property names, exposed through the IFetchPropertiesCondition getter and setter.
	 */
	private String eagerFetchProperties;

	/**
	 * 获得每个房管房间设备中最后一条信息
	 */
	private Boolean last = true;


	private List<String> moduleIdIn;

	/**
	 * Set by MeasuresDaoHibernate.queryActivityRoom with only id, name and circs filled.
	 */
	private ActivityRoom activityRoom;
	
	private Date dateEnd;
	
	
	
	
	public ActivityRoom getActivityRoom() {
		return activityRoom;
	}

	public void setActivityRoom(ActivityRoom activityRoom) {
		this.activityRoom = activityRoom;
	}

	/**
	 * Defaults to true, so MeasuresDaoHibernate's criteria return only the newest measure. Setting
	 * it to false removes that limit and the ordering.
	 */
	public Boolean getLast() {
		return last;
	}

	public void setLast(Boolean last) {
		this.last = last;
	}


	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	@Override
	public String getFetchProperties() {
		return eagerFetchProperties;
	}

	@Override
	public void setFetchProperties(String eagerFetchProperties) {
		this.eagerFetchProperties = eagerFetchProperties;
	}

	public List<String> getModuleIdIn() {
		return moduleIdIn;
	}

	public void setModuleIdIn(List<String> moduleIdIn) {
		this.moduleIdIn = moduleIdIn;
	}

}
