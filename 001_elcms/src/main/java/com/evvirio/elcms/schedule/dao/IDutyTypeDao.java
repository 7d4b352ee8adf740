/*
 * Generic persistence for DutyType entities keyed by Long, with no added queries.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.DutyType;

public interface IDutyTypeDao extends IGenericDao<DutyType, Long> {

}
