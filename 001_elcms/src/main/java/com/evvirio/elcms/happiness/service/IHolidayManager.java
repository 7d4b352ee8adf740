/*
 * Generic manager for Holiday records keyed by Long, adding nothing.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Holiday;

public interface IHolidayManager extends IGenericManager<Holiday, Long> {

}
