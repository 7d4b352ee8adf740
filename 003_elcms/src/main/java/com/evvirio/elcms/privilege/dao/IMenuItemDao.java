/*
 * Generic DAO for MenuItem keyed by String, adding no methods.
 */
package com.evvirio.elcms.privilege.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.privilege.model.MenuItem;

public abstract interface IMenuItemDao extends IGenericDao<MenuItem, String> {
}
