/*
 * Data access for OtherService entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.OtherService;

public interface IOtherServiceDao extends IGenericDao<OtherService, Long>{

}
