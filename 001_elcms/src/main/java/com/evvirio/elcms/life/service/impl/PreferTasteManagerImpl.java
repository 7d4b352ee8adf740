/*
 * Service for taste-preference categories. Generic operations come from the base class, and
 * queryByMemberPK passes a member key to the DAO to list that member's preferences.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IPreferTasteDao;
import com.evvirio.elcms.life.model.PreferTaste;
import com.evvirio.elcms.life.service.IPreferTasteManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description PreferTasteManagerImpl		偏好口味类别服务实现类
 */
@Service
public class PreferTasteManagerImpl extends GenericManagerImpl<PreferTaste, Long>
		implements IPreferTasteManager {

	private IPreferTasteDao preferTasteDao;
	
	@Autowired
	public void setDao(IPreferTasteDao dao) {
		this.dao = dao;
		// The same DAO is also kept in a typed field, so the member query can be called without a
		// cast.
		this.preferTasteDao = dao;
	}


	@Override
	public List<PreferTaste> queryByMemberPK(Long pkMember) {
		return preferTasteDao.queryByMemberPK(pkMember);
	}
}
