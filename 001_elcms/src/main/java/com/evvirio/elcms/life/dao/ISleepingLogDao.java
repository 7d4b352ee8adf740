/*
 * Data access for SleepingLog entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.SleepingLog;

public interface ISleepingLogDao extends IGenericDao<SleepingLog, Long> {
	
 }
