/*
 * Declares the DAO for MemberShipContractInvoiceDetail entities keyed by Long, adding nothing to
 * IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.MemberShipContractInvoiceDetail;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IMemberShipContractInvoiceDetailDao extends IGenericDao<MemberShipContractInvoiceDetail, Long>{

}
