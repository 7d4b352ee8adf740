/*
 * Binds IGenericManager to RepairClassify with Long ids, adding no operations.
 */
package com.evvirio.elcms.property.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.property.model.RepairClassify;

public interface IRepairClassifyManager extends IGenericManager<RepairClassify, Long> {

}
