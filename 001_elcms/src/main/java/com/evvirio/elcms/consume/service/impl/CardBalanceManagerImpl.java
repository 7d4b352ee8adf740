/*
 * Applies a recharge to the balance of the card it belongs to and saves that balance through the
 * balance DAO. For a new recharge the amount is simply added. For an edited recharge, the stored
 * recharge is first reloaded through the recharge manager, so that only the difference between the
 * new and old amounts is added to the balance.
 */
package com.evvirio.elcms.consume.service.impl;

import com.evvirio.elcms.consume.dao.ICardBalanceDao;
import com.evvirio.elcms.consume.model.CardBalance;
import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.consume.service.ICardBalanceManager;
import com.evvirio.elcms.consume.service.ICardRechargeManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CardBalanceManagerImpl extends GenericManagerImpl<CardBalance, Long> implements ICardBalanceManager {

	@Autowired
	private ICardBalanceDao 	cardBalanceDao;
	
	@Autowired
	private ICardRechargeManager cardRechargeManager;
	
	@Autowired
	public void setDao(ICardBalanceDao dao) {
		this.dao = dao;
	}

	@Override
	public void saveBalance(CardRecharge cardRecharge) {
		
		CardBalance cardBalance=new CardBalance();
		// A set primary key means the recharge already exists, so its old amount must be backed
		// out. Example: an old amount of 100, a new amount of 150 and a current balance of 300
		// give 300 + 150 - 100 = 350.
		if (cardRecharge.getPkCardRecharge()!=null) {
			
			CardRecharge rechargeQuery=new CardRecharge();
			rechargeQuery.setPkCardRecharge(cardRecharge.getPkCardRecharge());
			// Assumes the query returns the stored recharge; an empty list makes get(0) throw.
			List<CardRecharge> rechargeList=cardRechargeManager.query(rechargeQuery);
			// amount of the recharge as stored before this edit
			float naturalAmounts=rechargeList.get(0).getAmounts();

			cardBalance=cardRecharge.getCardBalance();
			float amount=cardRecharge.getAmounts();
			float currentBalance=cardRecharge.getCardBalance().getBalance();
			float balance=amount+currentBalance-naturalAmounts;
		
			cardBalance.setBalance(balance);
	
			cardBalanceDao.save(cardBalance);

		}else{

			cardBalance=cardRecharge.getCardBalance();
			float amount=cardRecharge.getAmounts();
			float currentBalance=cardRecharge.getCardBalance().getBalance();
			float balance=amount+currentBalance;
		
			cardBalance.setBalance(balance);
	
			cardBalanceDao.save(cardBalance);
		
		}
	}
}
