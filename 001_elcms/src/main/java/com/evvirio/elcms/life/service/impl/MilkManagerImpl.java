/*
 * Generic CRUD service for Milk records plus a per-member query; setLifeDataDao stores the one DAO
 * both in the base class and in milkDao.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IMilkDao;
import com.evvirio.elcms.life.model.Milk;
import com.evvirio.elcms.life.service.IMilkManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MilkManagerImpl extends GenericManagerImpl<Milk, Long> implements IMilkManager {
	private IMilkDao milkDao;

	@Autowired
	public void setLifeDataDao(IMilkDao dao) {
		this.dao = dao;
		this.milkDao = dao;
	}

	@Override
	public List<Milk> queryByMemberPK(String pkMember) {
		// The member key is passed as a String, unchanged, to the DAO.
		return milkDao.queryByMemberPK(pkMember);
	}
}
