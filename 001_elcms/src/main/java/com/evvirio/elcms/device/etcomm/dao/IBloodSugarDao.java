package com.evvirio.elcms.device.etcomm.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.device.etcomm.model.BloodSugar;

/**
 * Defines database CRUD for the {@link BloodSugar} model object.
 *
 */
public interface IBloodSugarDao extends IGenericDao<BloodSugar, Long> {

}
