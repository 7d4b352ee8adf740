/*
 * Spring repository for MemberShipContractFeesDetail entities that adds nothing of its own and
 * inherits every persistence operation from GenericDaoHibernate.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IMemberShipContractFeesDetailDao;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class MemberShipContractFeesDetailDaoHibernate extends
		GenericDaoHibernate<MemberShipContractFeesDetail, Long> implements
		IMemberShipContractFeesDetailDao {

	/**
	 * Supplies the entity class the generic base works with.
	 */
	public MemberShipContractFeesDetailDaoHibernate() {
		super(MemberShipContractFeesDetail.class);
	}

}
