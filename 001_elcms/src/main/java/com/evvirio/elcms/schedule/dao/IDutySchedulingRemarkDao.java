/*
 * Generic persistence for DutySchedulingRemark entities keyed by Long, with no added queries.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.DutySchedulingRemark;

public interface IDutySchedulingRemarkDao extends IGenericDao<DutySchedulingRemark, Long> {

}
