/*
 * Long-keyed manager for BuildingDirectors that relies only on the generic operations.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.BuildingDirectors;

public interface IBuildingDirectorsManager extends IGenericManager<BuildingDirectors, Long> {
	
}
