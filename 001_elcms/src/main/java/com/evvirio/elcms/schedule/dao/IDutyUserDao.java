/*
 * Generic persistence for DutyUser entities keyed by Long, with no added queries.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.DutyUser;

public interface IDutyUserDao extends IGenericDao<DutyUser, Long> {

}
