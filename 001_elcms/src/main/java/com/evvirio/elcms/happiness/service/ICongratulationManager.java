/*
 * Generic manager for Congratulation records keyed by Long, with no methods of its own.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Congratulation;

public interface ICongratulationManager extends IGenericManager<Congratulation, Long> {

}
