/*
 * Service for card recharge records that has only the inherited generic operations.
 */
package com.evvirio.elcms.consume.service;

import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICardRechargeManager extends IGenericManager<CardRecharge, Long>{

}
