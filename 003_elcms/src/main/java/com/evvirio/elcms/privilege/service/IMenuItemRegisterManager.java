/*
 * Generic manager for MenuItem keyed by Long. The menu registration controller calls its save,
 * remove, query and search methods.
 */
package com.evvirio.elcms.privilege.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.MenuItem;

public abstract interface IMenuItemRegisterManager extends IGenericManager<MenuItem, Long> {
}
