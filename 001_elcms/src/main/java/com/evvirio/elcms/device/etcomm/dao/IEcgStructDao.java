package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.EcgStruct;

/**
 * Defines database CRUD for the {@link EcgStruct} model object.
 * 
 */
public interface IEcgStructDao extends IGenericDao<EcgStruct, Long> {

}
