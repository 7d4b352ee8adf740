package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.Temperature;

/**
 * Defines database CRUD for the {@link Temperature} model object.
 * 
 */
public interface ITemperatureDao extends IGenericDao<Temperature, Long> {

}
