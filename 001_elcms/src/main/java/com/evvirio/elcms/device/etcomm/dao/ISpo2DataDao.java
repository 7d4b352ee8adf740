package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.Spo2Data;

/**
 * Defines database CRUD for the {@link Spo2Data} model object.
 * 
 */
public interface ISpo2DataDao extends IGenericDao<Spo2Data, Long> {

}
