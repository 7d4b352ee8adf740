/*
 * Declares the DAO for MemberShipContractFeesRefund entities keyed by Long, adding nothing to
 * IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.MemberShipContractFeesRefund;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IMemberShipContractFeesRefundDao extends IGenericDao<MemberShipContractFeesRefund, Long>{

}
