package com.evvirio.elcms.monitor.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 监控场所。Only the key is mapped: no code reads or writes any other member
 * (MonitorPlaceDaoHibernate and IMonitorPlaceManager use the generic operations only).
 */
@Entity
@Table(name = "monitor_monitorplace")
public class MonitorPlace extends BaseModel {
	private static final long	serialVersionUID	= -1870432861629540113L;

	/**
	 * 监控场所ID
	 */
	@Id
	@GeneratedValue
	private Long				pkMonitorPlace;

	public Long getPkMonitorPlace() {
		return this.pkMonitorPlace;
	}

	public void setPkMonitorPlace(Long pkMonitorPlace) {
		this.pkMonitorPlace = pkMonitorPlace;
	}
}
