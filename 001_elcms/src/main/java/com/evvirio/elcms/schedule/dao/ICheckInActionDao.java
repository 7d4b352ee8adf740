/*
 * Generic persistence for CheckInAction entities keyed by Long, with no added queries.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.CheckInAction;

public interface ICheckInActionDao extends IGenericDao<CheckInAction, Long> {

}
