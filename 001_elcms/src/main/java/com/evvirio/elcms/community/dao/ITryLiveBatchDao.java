/*
 * Data access for TryLiveBatch records with a Long key, adding a query returning batches for a
 * single date.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.TryLiveBatch;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.Date;
import java.util.List;

public interface ITryLiveBatchDao extends IGenericDao<TryLiveBatch, Long> {

	List<TryLiveBatch> queryByDate(Date date);

}
