/*
 * A generic manager for ApprovalDefine keyed by Long, adding blockup, which takes and returns a
 * define.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.fp.model.ApprovalDefine;

public interface IApprovalDefineService extends IGenericManager<ApprovalDefine, Long> {
	public ApprovalDefine blockup(ApprovalDefine approvalDefine);
	
}
