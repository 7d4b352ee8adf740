/*
 * Generic manager for MemberInterestGroup records keyed by Long, adding no methods of its own.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.MemberInterestGroup;

public interface IMemberInterestGroupService extends IGenericManager<MemberInterestGroup, Long> {

}
