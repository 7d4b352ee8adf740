/*
 * A generic manager for ApprovalProcess keyed by Long, adding no operations of its own.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.fp.model.ApprovalProcess;

public interface IApprovalProcessService extends IGenericManager<ApprovalProcess, Long> {

}
