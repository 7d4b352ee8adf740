/*
 * Persistence for child menu items, adding two bulk updates of the default flag on top of the
 * generic operations: one sets the flag on one item, the other clears it on all items.
 */
package com.evvirio.elcms.system.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;

public interface IWeChatChildMenuItemDao extends IGenericDao<WeChatChildMenuItem, Long>{
	
	/**
	 * <p>Description:修改子菜单是否默认</p>
	 * @param pkWeChatChildMenuItem
	 */
	public void updateIsDefault(String pkWeChatChildMenuItem);
	
	/**
	 * <p>Description:全部修改子菜单是否默认为false</p>
	 */
	public void updateAllIsDefaultToFalse();
}
