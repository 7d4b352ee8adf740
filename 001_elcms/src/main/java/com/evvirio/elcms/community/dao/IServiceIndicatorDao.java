/*
 * Data access for ServiceIndicator records through the Long-keyed generic DAO, adding nothing.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ServiceIndicator;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IServiceIndicatorDao extends IGenericDao<ServiceIndicator,Long> {

}
