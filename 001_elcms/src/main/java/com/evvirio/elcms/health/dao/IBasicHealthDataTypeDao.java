package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.BasicHealthDataType;

/**
 * 
 * <b>功能说明: 基础信息档案类型接口 <b> <p>
 */

public interface IBasicHealthDataTypeDao extends IGenericDao<BasicHealthDataType, Long> {

}
