/*
 * DAO contract for GeneralServicePrice keyed by Long, adding nothing to IGenericDao.
 */
package com.evvirio.elcms.service.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.service.model.GeneralServicePrice;

public interface IGeneralServicePriceDao extends IGenericDao<GeneralServicePrice, Long> {
}
