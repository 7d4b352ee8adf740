package com.evvirio.elcms.monitor.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 监控点。Only the key is mapped: no code reads or writes any other member (MonitorDaoHibernate
 * and IMonitorManager use the generic operations only).
 */
@Entity
@Table(name = "monitor_monitor")
public class Monitor extends BaseModel {
	private static final long	serialVersionUID	= 4476108372105328713L;

	/**
	 * 监控点ID
	 */
	@Id
	@GeneratedValue
	private Long				pkMonitor;

	public Long getPkMonitor() {
		return this.pkMonitor;
	}

	public void setPkMonitor(Long pkMonitor) {
		this.pkMonitor = pkMonitor;
	}
}
