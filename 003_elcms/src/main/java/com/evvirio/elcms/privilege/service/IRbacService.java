/*
 * Returns the menu items a user, given by primary key, may access.
 */
package com.evvirio.elcms.privilege.service;

import com.evvirio.elcms.privilege.model.MenuItem;

import java.util.List;

public abstract interface IRbacService {
    public List<MenuItem> getMenuHasThePermission(Long paramLong);
}
