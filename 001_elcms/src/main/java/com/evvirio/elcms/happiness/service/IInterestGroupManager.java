/*
 * Generic manager for InterestGroup records keyed by Long, adding nothing further.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.InterestGroup;

public interface IInterestGroupManager extends IGenericManager<InterestGroup, Long> {

}
