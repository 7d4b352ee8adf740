/*
 * Data access for ServiceCategory entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.ServiceCategory;

public interface IServiceCategoryDao extends IGenericDao<ServiceCategory, Long>{

}
