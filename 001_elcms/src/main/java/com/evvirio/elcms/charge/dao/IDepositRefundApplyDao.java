/*
 * Declares the DAO for DepositRefundApply entities keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.charge.dao;

import com.evvirio.elcms.charge.model.DepositRefundApply;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IDepositRefundApplyDao extends IGenericDao<DepositRefundApply, Long>{
}
