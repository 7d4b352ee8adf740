/*
 * Data access for RoutineWorkDefine entities keyed by Long, plus a lookup by date.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.RoutineWorkDefine;

import java.util.Date;
import java.util.List;

public interface IRoutineWorkDefineDao extends IGenericDao<RoutineWorkDefine, Long>{
	/**
	 * Returns a list, so several routine work definitions can match one date.
	 */
	List<RoutineWorkDefine> getQueryRoutineWork(Date date);
}
