/*
 * Declares the DAO for FeeBills entities keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.FeeBills;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IFeeBillsDao extends IGenericDao<FeeBills, Long>{
}
