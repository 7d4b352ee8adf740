package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.EcgDotArray;

/**
 * Defines database CRUD for the {@link EcgDotArray} model object.
 * 
 */
public interface IEcgDotArrayDao extends IGenericDao<EcgDotArray, Long> {
}
