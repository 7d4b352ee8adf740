/*
 * DAO contract for ActivityCycle entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.ActivityCycle;

public interface IActivityCycleDao extends IGenericDao<ActivityCycle, Long> {

}
