/*
 * Manages MemberInterest records with inherited generic CRUD and adds three read-only summaries,
 * of interests, amusements and holidays, each returned as a String-to-Integer map. The DAO builds
 * the maps, and this class passes them on unchanged.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.happiness.dao.IMemberInterestDao;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.happiness.service.IMemberInterest;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberInterestManager extends GenericManagerImpl<MemberInterest, Long> implements
		IMemberInterest {
	
	/**
	 * This typed reference, filled by field injection, is the one the summary methods call,
	 * because the inherited field does not expose those queries.
	 */
	@Autowired
	private IMemberInterestDao memberInterestDao;

	/**
	 * Fills only the inherited generic field, and the typed field above is injected separately.
	 */
	@Autowired
	public void setDao(IMemberInterestDao dao) {
		this.dao = dao;
	}

	@Override
	public Map<String, Integer> queryInterest() {
		
		return this.memberInterestDao.queryInterest();

	}

	@Override
	public Map<String, Integer> queryAmusement() {
		
		return this.memberInterestDao.queryAmusement();
	}

	@Override
	public Map<String, Integer> queryHoliday() {
		
		return this.memberInterestDao.queryHoliday();
	}


}
