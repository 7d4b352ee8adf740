package com.evvirio.elcms.consume.dao;

import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 卡充值资料
 *
 */
public interface ICardRechargeDao extends IGenericDao<CardRecharge, Long>{
}
