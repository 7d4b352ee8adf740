/*
 * Service for child menu items, adding the replacement of the set of items marked as default.
 */
package com.evvirio.elcms.system.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;

public interface IWeChatChildMenuItemManager extends IGenericManager<WeChatChildMenuItem, Long>{
	/**
	 * <p>Description:修改子菜单是否默认</p>
	 * @param pkWeChatChildMenuItem
	 */
	public void updateIsDefault(String pkWeChatChildMenuItem);
}
