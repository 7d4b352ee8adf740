/*
 * DAO contract for SupplyServiceRecord keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.service.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.service.model.SupplyServiceRecord;

public interface ISupplyServiceRecordDao extends IGenericDao<SupplyServiceRecord, Long> {
}
