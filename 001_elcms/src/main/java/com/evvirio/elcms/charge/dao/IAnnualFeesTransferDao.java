/*
 * Declares the DAO for AnnualFeesTransfer entities keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.AnnualFeesTransfer;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnualFeesTransferDao extends IGenericDao<AnnualFeesTransfer, Long>{

}
