/*
 * Generic DAO for MenuItem keyed by Long, adding no methods.
 */
package com.evvirio.elcms.privilege.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.privilege.model.MenuItem;

public abstract interface IMenuItemRegisterDao extends IGenericDao<MenuItem, Long> {
}
