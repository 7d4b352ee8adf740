/*
 * Generic manager for Interest records keyed by Long, adding nothing.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.Interest;

public interface InterestManager extends IGenericManager<Interest, Long> {

}
