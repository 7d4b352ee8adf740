package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.Pulse;

/**
 * Defines database CRUD for the {@link Pulse} model object.
 * 
 */
public interface IPulseDao extends IGenericDao<Pulse, Long> {

}
