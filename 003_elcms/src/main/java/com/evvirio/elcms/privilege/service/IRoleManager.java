/*
 * Extends the generic Role manager with primitive long role keys and declares no methods of its
 * own.
 */
package com.evvirio.elcms.privilege.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.privilege.model.Role;

public abstract interface IRoleManager extends IGenericManager<Role, Long> {
	public static final long PK_SUPER_ADMIN = 1L;
	public static final long PK_ORG_ADMIN = 2L;
	public static final long PK_SALE = 3L;
	public static final long PK_COMMUNITY_MANAGER = 4L;
	public static final long PK_PROPERTY = 5L;
	public static final long PK_SECRETARY = 5L;
}
