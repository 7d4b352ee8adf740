/*
 * A generic manager for ApprovalDefineItem keyed by Long, plus saveInDefine, which returns an
 * item.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;

public interface IApprovalDefineItemService extends IGenericManager<ApprovalDefineItem, Long> {
	public ApprovalDefineItem saveInDefine(ApprovalDefineItem model);
}
