/*
 * Data access for TryLiveSaleReg records with a Long key, adding a single-record lookup by batch
 * key.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.TryLiveSaleReg;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ITryLiveSaleRegDao extends IGenericDao<TryLiveSaleReg, Long> {

	TryLiveSaleReg queryByBatch(Long pkBatch);

}
