package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.OriginalData;

/**
 * Defines database CRUD for the {@link OriginalData} model object.
 * 
 */
public interface IOriginalDataDao extends IGenericDao<OriginalData, Long> {
}
