/*
 * Generic manager for FamilyAnniversary records keyed by Long, with one lookup by a member's key.
 */
package com.evvirio.elcms.happiness.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.happiness.model.FamilyAnniversary;

import java.util.List;

public interface IFamilyAnniversaryManager extends IGenericManager<FamilyAnniversary, Long> {

	List<FamilyAnniversary> queryByMemberPK(Long pkMember);
	
}
