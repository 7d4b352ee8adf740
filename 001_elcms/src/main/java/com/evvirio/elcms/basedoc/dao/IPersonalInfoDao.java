/*
 * Data access contract for PersonalInfo entities keyed by Long, adding nothing beyond IGenericDao.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IPersonalInfoDao extends IGenericDao<PersonalInfo, Long> {

}
