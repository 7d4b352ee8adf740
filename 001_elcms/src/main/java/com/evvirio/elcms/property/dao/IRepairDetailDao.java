package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.RepairDetail;

/**
 * 维修明细的Dao接口
 */
public interface IRepairDetailDao extends IGenericDao<RepairDetail, Long> {

}
