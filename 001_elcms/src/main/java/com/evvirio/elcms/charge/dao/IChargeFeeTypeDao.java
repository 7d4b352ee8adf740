/*
 * Declares the DAO for ChargeFeeType entities keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IChargeFeeTypeDao extends IGenericDao<ChargeFeeType, Long>{

}
