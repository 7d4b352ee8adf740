package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.FatData;

/**
 * Defines database CRUD for the {@link FatData} model object.
 * 
 */
public interface IFatDataDao extends IGenericDao<FatData, Long> {

}
