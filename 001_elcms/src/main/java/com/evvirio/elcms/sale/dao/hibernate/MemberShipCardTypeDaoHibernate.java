/*
 * Hibernate DAO for MemberShipCardType entities keyed by Long; all behaviour is inherited from
 * GenericDaoHibernate, which the constructor binds to this entity class.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IMemberShipCardTypeDao;
import com.evvirio.elcms.sale.model.MemberShipCardType;

import org.springframework.stereotype.Repository;

@Repository
public class MemberShipCardTypeDaoHibernate extends GenericDaoHibernate<MemberShipCardType, Long> implements
		IMemberShipCardTypeDao {

	public MemberShipCardTypeDaoHibernate() {
		super(MemberShipCardType.class);
	}

}
