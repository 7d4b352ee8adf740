/*
 * Gives DutyType the generic Long-keyed manager operations and adds no methods.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.DutyType;

public interface IDutyTypeManager extends IGenericManager<DutyType, Long> {

}
