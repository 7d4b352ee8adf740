/*
 * Data access contract for PaperType entities keyed by Long, adding nothing beyond IGenericDao.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IPaperTypeDao extends IGenericDao<PaperType, Long> {

}
