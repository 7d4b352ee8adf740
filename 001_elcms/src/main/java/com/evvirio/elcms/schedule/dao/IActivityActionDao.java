/*
 * Generic persistence for ActivityAction entities keyed by Long, with no added queries.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.ActivityAction;

public interface IActivityActionDao extends IGenericDao<ActivityAction, Long> {

}
