package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.RepairClassify;

/**
 * 维修分类Dao接口
 */
public interface IRepairClassifyDao extends IGenericDao<RepairClassify, Long> {

}
