/*
 * Data access for BatchVisit entities keyed by Long, with only generic operations.
 */
package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.BatchVisit;

public interface IBatchVisitDao extends IGenericDao<BatchVisit, Long> {

}
