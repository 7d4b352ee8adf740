/*
 * Declares the DAO for Payer entities keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnualFeePayerDao extends IGenericDao<Payer, Long>{

}
