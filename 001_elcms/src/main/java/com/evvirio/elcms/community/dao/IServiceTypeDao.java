/*
 * Data access for ServiceType records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.ServiceType;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IServiceTypeDao extends IGenericDao<ServiceType,Long> {

}
