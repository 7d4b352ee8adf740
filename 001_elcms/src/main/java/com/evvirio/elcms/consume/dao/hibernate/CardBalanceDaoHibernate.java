/*
 * Hibernate data access for CardBalance, registered as a Spring repository; all of its behaviour
 * comes from the generic base class.
 */
package com.evvirio.elcms.consume.dao.hibernate;

import com.evvirio.elcms.consume.dao.ICardBalanceDao;
import com.evvirio.elcms.consume.model.CardBalance;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

/**
 * 卡余额资料
 */
@Repository
public class CardBalanceDaoHibernate extends GenericDaoHibernate<CardBalance, Long> implements ICardBalanceDao {
	/**
	 * Hands the entity class to the generic base, which uses it to decide which mapped type it
	 * loads, queries and saves.
	 */
	public CardBalanceDaoHibernate() {
		super(CardBalance.class);
	}

}
