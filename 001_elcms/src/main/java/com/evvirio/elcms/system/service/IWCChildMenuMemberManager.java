/*
 * Service for member menu choices: replaces a member's chosen child menu items, and lists the
 * items shared by all the members related to a person.
 */
package com.evvirio.elcms.system.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.system.model.WCChildMenuMember;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;

import java.util.List;

public interface IWCChildMenuMemberManager extends IGenericManager<WCChildMenuMember, Long>{
	
	public void updateMemberMenu(String pkWeChatChildMenuItem, Long pkMember);
	/**
	 * The result may be null, which happens when some related member contributes no items.
	 */
	public List<WeChatChildMenuItem> queryMemberMenu(Long pkPersonalInfo, String stairMenu);

}
