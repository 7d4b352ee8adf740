/*
 * Binds IGenericManager to RepairDetail with Long ids, adding no operations.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.RepairDetail;

public interface IRepairDetailManager extends IGenericManager<RepairDetail, Long> {

}
