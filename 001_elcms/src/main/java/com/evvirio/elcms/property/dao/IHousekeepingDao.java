package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.Housekeeping;

/**
 * 家务Dao接口
 */
public interface IHousekeepingDao extends IGenericDao<Housekeeping, Long>  {

}
