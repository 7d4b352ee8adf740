/*
 * A generic manager for ApprovalInstance keyed by Long, adding no operations of its own.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.fp.model.ApprovalInstance;

public interface IApprovalInstanceService extends IGenericManager<ApprovalInstance, Long> {
	
}
