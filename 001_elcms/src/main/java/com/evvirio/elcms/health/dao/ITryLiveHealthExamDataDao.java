/*
 * Generic data access for TryLiveHealthExamData entities keyed by Long, with no additions.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;

public interface ITryLiveHealthExamDataDao extends IGenericDao<TryLiveHealthExamData, Long> {

}
