package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.IGenericDao;

/** IBuildingDao.
 *
 * */

public interface IBuildingDao extends IGenericDao<Building, Long> {
}
