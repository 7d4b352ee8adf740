/*
 * Declares the DAO for GeneralFeesHistory entities keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.GeneralFeesHistory;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IGeneralFeesHistoryDao extends IGenericDao<GeneralFeesHistory, Long> {
	
}
