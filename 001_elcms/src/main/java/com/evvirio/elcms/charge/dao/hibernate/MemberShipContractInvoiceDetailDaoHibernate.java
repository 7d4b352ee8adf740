/*
 * Spring repository for MemberShipContractInvoiceDetail entities that adds nothing of its own and
 * inherits every persistence operation from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IMemberShipContractInvoiceDetailDao;
import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class MemberShipContractInvoiceDetailDaoHibernate extends
		GenericDaoHibernate<MemberShipContractInvoiceDetail, Long> implements
		IMemberShipContractInvoiceDetailDao {

	/**
	 * Supplies the entity class the generic base works with.
	 */
	public MemberShipContractInvoiceDetailDaoHibernate() {
		super(MemberShipContractInvoiceDetail.class);
	}

}
