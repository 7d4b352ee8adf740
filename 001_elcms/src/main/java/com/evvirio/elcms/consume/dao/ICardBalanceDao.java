package com.evvirio.elcms.consume.dao;

import com.evvirio.elcms.consume.model.CardBalance;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 卡余额资料
 */
public interface ICardBalanceDao extends IGenericDao<CardBalance, Long>{

}
