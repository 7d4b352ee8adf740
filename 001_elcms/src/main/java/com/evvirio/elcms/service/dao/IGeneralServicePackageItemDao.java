/*
 * DAO contract for GeneralServicePackageItem keyed by Long, with nothing added to IGenericDao.
 */
package com.evvirio.elcms.service.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.service.model.GeneralServicePackageItem;

public interface IGeneralServicePackageItemDao extends IGenericDao<GeneralServicePackageItem, Long> {
}
