/*
 * Persistence for rows linking a member to a child menu item; the manager clears a member's rows
 * with delMemberMenu, then calls updateMemberMenu once per chosen item key.
 */
package com.evvirio.elcms.system.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.system.model.WCChildMenuMember;

public interface IWCChildMenuMemberDao extends IGenericDao<WCChildMenuMember, Long>{

	public void delMemberMenu(Long pkMember);
	public void updateMemberMenu(String pkWeChatChildMenuItem, Long pkMember);

}
