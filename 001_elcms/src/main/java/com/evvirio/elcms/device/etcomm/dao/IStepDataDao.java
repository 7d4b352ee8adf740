package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.StepData;

/**
 * Defines database CRUD for the {@link StepData} model object.
 * 
 */
public interface IStepDataDao extends IGenericDao<StepData, Long> {

}
