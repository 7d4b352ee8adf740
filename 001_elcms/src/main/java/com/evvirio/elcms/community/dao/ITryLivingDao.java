/*
 * Data access for TryLiving records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.TryLiving;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ITryLivingDao extends IGenericDao<TryLiving, Long> {

}
