/*
 * Declares the DAO for AnnualfeeApportion entities keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnualFeeApportionDao extends IGenericDao<AnnualfeeApportion, Long>{

}
