/*
 * Data access contract for Country entities keyed by Long, inheriting every operation from
 * IGenericDao.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.Country;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICountryDao extends IGenericDao<Country, Long> {

}
