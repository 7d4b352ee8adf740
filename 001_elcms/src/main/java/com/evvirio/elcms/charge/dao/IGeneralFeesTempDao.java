/*
 * Declares the DAO for GeneralFeesTemp entities keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IGeneralFeesTempDao extends IGenericDao<GeneralFeesTemp, Long>{

}
