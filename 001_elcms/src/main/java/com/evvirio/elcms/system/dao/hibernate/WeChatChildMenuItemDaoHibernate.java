/*
 * Hibernate-backed storage for child menu items that adds two native SQL updates of the isDefault
 * column in sm_wechatchildmenuitem. The manager clears the flag on every row with
 * updateAllIsDefaultToFalse, then sets it on the chosen rows with updateIsDefault.
 */
package com.evvirio.elcms.system.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.system.dao.IWeChatChildMenuItemDao;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;

import org.springframework.stereotype.Repository;

@Repository 
public class WeChatChildMenuItemDaoHibernate extends GenericDaoHibernate<WeChatChildMenuItem, Long> implements IWeChatChildMenuItemDao {

	public WeChatChildMenuItemDaoHibernate() {
		super(WeChatChildMenuItem.class);
	}

	@Override
	public void updateIsDefault(String pkWeChatChildMenuItem) {
		String sql = " update sm_wechatchildmenuitem set isDefault = true where pkWeChatChildMenuItem = ? ";
		// Native SQL bypasses the session's entity state, so items already loaded in this session
		// keep their old flag value.
		getSession().createSQLQuery(sql).setParameter(0, pkWeChatChildMenuItem).executeUpdate();		
	}
	
	@Override
	public void updateAllIsDefaultToFalse() {
		String sql = " update sm_wechatchildmenuitem set isDefault = false ";
		getSession().createSQLQuery(sql).executeUpdate();		
	}

}
