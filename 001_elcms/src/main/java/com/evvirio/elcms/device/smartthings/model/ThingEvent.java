package com.evvirio.elcms.device.smartthings.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.event.IEvent;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * SmartThings 设备事件：某个传感器在某一时刻报告的值（如 active/inactive、open/closed）。
 * Saved events are dispatched to the indoor monitoring listeners, and queries come back in date
 * order because the sleep analysis walks them in sequence.
 */
@Entity
@Table(name = "dvc_smartthings_thingevent")
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "date") })
public class ThingEvent extends BaseModel implements IEvent {

	private static final long serialVersionUID = 3560952871426694471L;

	// No @Version here, so concurrent updates are not detected.
	@Id
	@GeneratedValue
	private Long pkEvent;

	/**
	 * Id (uuid) of the reporting device.
	 */
	@Column
	private String deviceId;

	// Kept as the text the device reported; values are compared as strings, so case matters.
	@Column
	private String value;

	/**
	 * 事件时间；条件可带 dateEnd 取区间
	 */
	@Column
	@Between
	private Date date;

	public Long getPkEvent() {
		return pkEvent;
	}

	public void setPkEvent(Long pkEvent) {
		this.pkEvent = pkEvent;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// Queries return events ordered by this value, and the sleep analysis relies on that order.
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
