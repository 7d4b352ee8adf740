/*
 * Service for card balances that adds a way to apply a recharge to its card's balance.
 */
package com.evvirio.elcms.consume.service;

import com.evvirio.elcms.consume.model.CardBalance;
import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICardBalanceManager extends IGenericManager<CardBalance, Long>{

	public void saveBalance(CardRecharge cardRecharge);
}
