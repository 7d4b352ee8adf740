/*
 * Declares the DAO for GeneralFees entities keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IGeneralFeesDao extends IGenericDao<GeneralFees, Long>{

}
