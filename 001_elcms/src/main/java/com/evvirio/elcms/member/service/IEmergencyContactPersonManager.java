/*
 * EmergencyContactPerson service adding a lookup by member sign string and a save that returns the
 * entity.
 */
package com.evvirio.elcms.member.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.EmergencyContactPerson;

import java.util.List;

public interface IEmergencyContactPersonManager extends IGenericManager<EmergencyContactPerson, Long> {
	List<EmergencyContactPerson> queryByMemberSign(String memberSign) ;
	EmergencyContactPerson saveEmergencyContactPerson(EmergencyContactPerson ep);
}
