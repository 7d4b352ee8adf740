/*
 * Serves health status items purely through the inherited generic manager; the only code here
 * wires the item DAO in.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHealthStatusItemDao;
import com.evvirio.elcms.health.model.HealthStatusItem;
import com.evvirio.elcms.health.service.IHealthStatusItemManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 健康状态项目的管理器的实现类
 *
 */
@Service
public class HealthStatusItemManagerImpl extends GenericManagerImpl<HealthStatusItem, Long> implements IHealthStatusItemManager {

	/**
	 * Setter injection places the item DAO in the inherited dao field, which the inherited
	 * operations read.
	 */
	@Autowired
	public void setHealthStatusItemDao(IHealthStatusItemDao healthStatusItemDao) {
		this.dao = healthStatusItemDao;
	}

}
