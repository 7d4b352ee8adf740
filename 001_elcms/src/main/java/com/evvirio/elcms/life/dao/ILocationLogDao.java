/*
 * Data access for LocationLog entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.LocationLog;

public interface ILocationLogDao extends IGenericDao<LocationLog, Long> {
	
 }
