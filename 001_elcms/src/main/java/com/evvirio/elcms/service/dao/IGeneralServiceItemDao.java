/*
 * DAO contract for GeneralServiceItem keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.service.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.service.model.GeneralServiceItem;

public interface IGeneralServiceItemDao extends IGenericDao<GeneralServiceItem, Long> {
}
