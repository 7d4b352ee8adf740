package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.EcgFile;

/**
 * Defines database CRUD for the {@link EcgFile} model object.
 * 
 */
public interface IEcgFileDao extends IGenericDao<EcgFile, Long> {
}
