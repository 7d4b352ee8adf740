/*
 * Spring repository for MemberShipContractFeesRefund entities that adds nothing of its own and
 * inherits every persistence operation from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IMemberShipContractFeesRefundDao;
import com.evvirio.elcms.charge.model.MemberShipContractFeesRefund;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class MemberShipContractFeesRefundDaoHibernate extends
		GenericDaoHibernate<MemberShipContractFeesRefund, Long> implements IMemberShipContractFeesRefundDao {

	/**
	 * Supplies the entity class the generic base works with.
	 */
	public MemberShipContractFeesRefundDaoHibernate() {
		super(MemberShipContractFeesRefund.class);
	}

}
