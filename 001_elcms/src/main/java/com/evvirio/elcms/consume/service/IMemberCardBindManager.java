/*
 * Service for member card bindings that looks up a card's membership contract and validates a
 * binding.
 */
package com.evvirio.elcms.consume.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberCardBind;

public interface IMemberCardBindManager extends IGenericManager<MemberCardBind, Long> {

	public Long getPkMembershipContract(Long pkMemberShipCard);
	
	public void verification(MemberCardBind memberCardBind);
}
