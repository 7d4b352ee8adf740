/*
 * Data access for TryLiveProduct records through the Long-keyed generic DAO only.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.TryLiveProduct;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ITryLiveProductDao extends IGenericDao<TryLiveProduct, Long> {

}
