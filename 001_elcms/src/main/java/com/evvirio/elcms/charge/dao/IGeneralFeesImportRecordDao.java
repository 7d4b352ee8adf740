/*
 * Declares the DAO for GeneralFeesImportRecord entities keyed by Long, adding nothing to
 * IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.GeneralFeesImportRecord;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IGeneralFeesImportRecordDao extends IGenericDao<GeneralFeesImportRecord, Long>{

}
