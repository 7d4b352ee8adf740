/*
 * DAO contract for GeneralServicePackageDeduction keyed by Long, with nothing added to
 * IGenericDao.
 */
package com.evvirio.elcms.service.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.service.model.GeneralServicePackageDeduction;

public interface IGeneralServicePackageDeductionDao extends IGenericDao<GeneralServicePackageDeduction, Long> {
}
