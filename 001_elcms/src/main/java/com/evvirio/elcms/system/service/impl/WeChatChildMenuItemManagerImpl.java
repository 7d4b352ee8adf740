/*
 * Replaces the set of default child menu items. updateIsDefault takes a comma-separated list of
 * item keys, first clears the default flag on every item, then sets it on each listed key. The
 * listed items end up as exactly the defaults; for example, "3,7" leaves items 3 and 7 flagged and
 * all others unflagged.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.system.dao.IWeChatChildMenuItemDao;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;
import com.evvirio.elcms.system.service.IWeChatChildMenuItemManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeChatChildMenuItemManagerImpl extends GenericManagerImpl<WeChatChildMenuItem, Long> implements IWeChatChildMenuItemManager{
	
	@Autowired
	private IWeChatChildMenuItemDao  chatChildMenuItemDao  ;
	
	@Autowired
	public void setDao(IWeChatChildMenuItemDao dao) {
		this.dao = dao;
	}

	@Override
	public void updateIsDefault(String pkWeChatChildMenuItems) {
		String[] pkWeChatChildMenuItem = pkWeChatChildMenuItems.split(",");
		
		// Clearing must come first; setting first would have the listed flags wiped by the bulk
		// reset.
		chatChildMenuItemDao.updateAllIsDefaultToFalse();
		
		for (int i = 0; i < pkWeChatChildMenuItem.length; i++) {
			chatChildMenuItemDao.updateIsDefault(pkWeChatChildMenuItem[i]);
		}			
	}
	
}
