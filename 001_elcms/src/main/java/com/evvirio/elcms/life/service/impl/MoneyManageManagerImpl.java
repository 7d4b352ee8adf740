/*
 * Generic CRUD service for MoneyManage records with one extra lookup by member key; setDao puts
 * the same DAO in the inherited field and in moneyManageDao, which the lookup uses.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IMoneyManageDao;
import com.evvirio.elcms.life.model.MoneyManage;
import com.evvirio.elcms.life.service.IMoneyManageManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MoneyManageManagerImpl extends GenericManagerImpl<MoneyManage, Long> implements IMoneyManageManager {
	private IMoneyManageDao moneyManageDao;

	@Autowired
	public void setDao(IMoneyManageDao dao) {
		this.dao = dao;
		this.moneyManageDao = dao;
	}

	@Override
	public List<MoneyManage> queryByMemberPK(Long pkMember) {
		// Returns the DAO's list as is.
		return moneyManageDao.queryByMemberPK(pkMember);
	}

}
