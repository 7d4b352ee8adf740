package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.DeductionCommission;

/**
 * 扣佣比例表
 */
public interface IDeductionCommissionDao extends IGenericDao<DeductionCommission, Long> {

}
