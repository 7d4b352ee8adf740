/*
 * Service for honorary titles that wires its DAO into the generic manager and adds a lookup of the
 * titles that belong to one member key.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IHonoraryTitleDao;
import com.evvirio.elcms.member.model.HonoraryTitle;
import com.evvirio.elcms.member.service.IHonoraryTitleManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HonoraryTitleManagerImpl extends GenericManagerImpl<HonoraryTitle, java.lang.Long> implements IHonoraryTitleManager {
	/**
	 * Holds the same DAO as super.dao, kept with its specific type so queryByPKMember can reach
	 * it.
	 */
	private IHonoraryTitleDao honoraryTitleDao;

	@Autowired
	public void setDao(IHonoraryTitleDao dao) {
		super.dao = dao;
		this.honoraryTitleDao = dao;
	}

	@Override
	public List<HonoraryTitle> queryByPKMember(String pkMember) {
		return honoraryTitleDao.queryByPKMember(pkMember);
	}
}
