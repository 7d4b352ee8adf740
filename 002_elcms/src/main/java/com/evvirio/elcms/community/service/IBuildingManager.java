/*
 * Service contract for buildings. It adds a bulk lookup by primary keys to the generic manager
 * operations.
 */
package com.evvirio.elcms.community.service;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.service.IGenericManager;

import java.util.Set;

/** IBuildingManager.
 *
 * */

public interface IBuildingManager extends IGenericManager<Building, Long> {
    Set<Building> queryByPKs(Long[] pkBuildings);
}
