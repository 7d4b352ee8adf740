/*
 * Manages fee source records with the generic manager, plus a lookup of the fee sources stored for
 * one member.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IFeeSourceDao;
import com.evvirio.elcms.life.model.FeeSource;
import com.evvirio.elcms.life.service.IFeeSourceManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeeSourceManagerImpl extends
		GenericManagerImpl<FeeSource, Long> implements IFeeSourceManager {
	
	/**
	 * Holds the same DAO as the inherited field, typed so `queryByMemberPK` is reachable.
	 */
	private IFeeSourceDao feeSourceDao;
	@Autowired
	public void setDao(IFeeSourceDao dao) {
		this.dao = dao;
		this.feeSourceDao=dao;
	}

	@Override
	public List<FeeSource> queryByMemberPK(Long pkMember) {
		return feeSourceDao.queryByMemberPK(pkMember);
	}

}
