/*
 * Declares the DAO for AnnualFees entities keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IAnnualFeesDao extends IGenericDao<AnnualFees, Long>{
		
}
