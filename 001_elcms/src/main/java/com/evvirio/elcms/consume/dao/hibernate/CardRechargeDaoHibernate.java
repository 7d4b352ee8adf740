/*
 * Hibernate data access for CardRecharge, registered as a Spring repository; all of its behaviour
 * comes from the generic base class.
 */
package com.evvirio.elcms.consume.dao.hibernate;

import com.evvirio.elcms.consume.dao.ICardRechargeDao;
import com.evvirio.elcms.consume.model.CardRecharge;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * 卡充值资料
 */
@Repository
public class CardRechargeDaoHibernate extends GenericDaoHibernate<CardRecharge, Long> implements ICardRechargeDao {
	/**
	 * Hands the entity class to the generic base, which uses it to decide which mapped type it
	 * loads, queries and saves.
	 */
	public CardRechargeDaoHibernate() {
		super(CardRecharge.class);
	}

}
