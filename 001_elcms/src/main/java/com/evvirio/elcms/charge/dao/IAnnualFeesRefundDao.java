/*
 * Declares the DAO for AnnualFeesRefund entities keyed by Long, adding no methods.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnualFeesRefundDao extends IGenericDao<AnnualFeesRefund, Long>{
 
}
