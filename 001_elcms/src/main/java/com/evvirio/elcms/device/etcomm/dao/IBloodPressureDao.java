package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.BloodPressure;

/**
 * Defines database CRUD for the {@link BloodPressure} model object.
 * 
 */
public interface IBloodPressureDao extends IGenericDao<BloodPressure, Long> {

}
