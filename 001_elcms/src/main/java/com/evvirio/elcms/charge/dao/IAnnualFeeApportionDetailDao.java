/*
 * Declares the DAO for AnnualfeeApportionDetail entities keyed by Long, adding nothing to
 * IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.AnnualfeeApportionDetail;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnualFeeApportionDetailDao extends IGenericDao<AnnualfeeApportionDetail, Long>{

}
