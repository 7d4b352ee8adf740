/*
 * Generic persistence for NightShiftChange entities keyed by Long, with no added queries.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.NightShiftChange;

public interface INightShiftChangeDao extends IGenericDao<NightShiftChange, Long> {

}
