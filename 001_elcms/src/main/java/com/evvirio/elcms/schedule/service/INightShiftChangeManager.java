/*
 * Gives NightShiftChange the generic Long-keyed manager operations and declares nothing further.
 */
package com.evvirio.elcms.schedule.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.schedule.model.NightShiftChange;

public interface INightShiftChangeManager extends IGenericManager<NightShiftChange, Long> {

}
