/*
 * Service for meal-preference categories. Generic operations come from the base class, and
 * queryByMemberPK passes a member key to the DAO to list that member's preferences.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IPreferFoodDao;
import com.evvirio.elcms.life.model.PreferFood;
import com.evvirio.elcms.life.service.IPreferFoodManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description PreferFoodManagerImpl		偏好餐类别服务实现类
 */
@Service
public class PreferFoodManagerImpl extends GenericManagerImpl<PreferFood, Long> implements
		IPreferFoodManager {
	
	private IPreferFoodDao preferFoodDao;
	
	@Autowired
	public void setDao(IPreferFoodDao dao) {
		this.dao = dao;
		// The same DAO is also kept in a typed field, so the member query can be called without a
		// cast.
		this.preferFoodDao = dao;
	}
	
	
	@Override
	public List<PreferFood> queryByMemberPK(Long pkMember) {
		return preferFoodDao.queryByMemberPK(pkMember);
	}
}
