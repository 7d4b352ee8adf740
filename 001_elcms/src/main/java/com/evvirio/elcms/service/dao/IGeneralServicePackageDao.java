/*
 * DAO contract for GeneralServicePackage keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.service.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.service.model.GeneralServicePackage;

public interface IGeneralServicePackageDao extends IGenericDao<GeneralServicePackage, Long> {
}
