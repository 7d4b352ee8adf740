/*
 * Gives the approval entry points. commit returns the caller's own type T, approval and
 * abandonApproval act on an ApprovalProcess, and approvalTest returns a BaseModel for a process
 * key and model name.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.ApprovalProcess;

import java.util.List;
import java.util.Map;

public interface IApprovalService {
	public <T extends BaseModel> T commit(String modelName, T model);
	public Map<String,Object> approval(ApprovalProcess model);
	public ApprovalProcess abandonApproval(ApprovalProcess model, List<Long> deletePk);
	BaseModel approvalTest(Long pkApprovalProcess, String modelName);
}
