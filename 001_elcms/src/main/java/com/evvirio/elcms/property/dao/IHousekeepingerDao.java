package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.Housekeepinger;

/**
 * 家务服务人员Dao接口
 */
public interface IHousekeepingerDao extends IGenericDao<Housekeepinger, Long>  {

}
