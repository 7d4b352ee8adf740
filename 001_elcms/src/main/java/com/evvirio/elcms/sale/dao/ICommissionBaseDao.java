package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.CommissionBase;

/**
 * 佣金提点比例列表
 */
public interface ICommissionBaseDao extends IGenericDao<CommissionBase, Long> {

}
