/*
 * Data access for Service records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IServiceDao extends IGenericDao<Service,Long> {

}
