/*
 * Spring service for recharge records with no logic of its own; the generic base class does all
 * the work.
 */
package com.evvirio.elcms.consume.service.impl;

import com.evvirio.elcms.consume.dao.ICardRechargeDao;
import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.consume.service.ICardRechargeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CardRechargeManagerImpl extends GenericManagerImpl<CardRecharge, Long> implements ICardRechargeManager{

	@Autowired
	private ICardRechargeDao 	cardRechargeDao;
	
	/**
	 * Autowired so the base class's dao field holds the recharge DAO, which every inherited
	 * operation uses.
	 */
	@Autowired
	public void setDao(ICardRechargeDao dao) {
		this.dao = dao;
	}
}
