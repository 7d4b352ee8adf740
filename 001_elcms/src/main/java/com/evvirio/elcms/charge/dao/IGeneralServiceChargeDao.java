/*
 * Declares the DAO for GeneralServiceCharge entities keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.GeneralServiceCharge;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IGeneralServiceChargeDao extends IGenericDao<GeneralServiceCharge, Long>{

}
