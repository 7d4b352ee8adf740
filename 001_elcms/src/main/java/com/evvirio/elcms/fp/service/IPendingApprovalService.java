/*
 * A single query returning the pending-approval rows as PendingApprovalView objects.
 */
package com.evvirio.elcms.fp.service;

import com.evvirio.elcms.fp.model.PendingApprovalView;

import java.util.List;

public interface IPendingApprovalService {
	List<PendingApprovalView> queryPendingApproval();

}
