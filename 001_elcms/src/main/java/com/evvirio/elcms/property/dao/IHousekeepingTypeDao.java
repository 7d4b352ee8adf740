package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.HousekeepingType;

/**
 * 家务类型Dao接口
 */
public interface IHousekeepingTypeDao extends IGenericDao<HousekeepingType, Long>  {

}
