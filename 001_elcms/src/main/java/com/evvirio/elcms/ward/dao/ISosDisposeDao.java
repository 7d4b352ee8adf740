/*
 * Declares the SosDispose DAO keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.ward.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.ward.model.SosDispose;

public interface ISosDisposeDao extends IGenericDao<SosDispose, Long> {


}
