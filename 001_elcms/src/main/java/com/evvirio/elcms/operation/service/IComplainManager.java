/*
 * Complaint service: the generic CRUD and query operations plus one step that attaches
 * implementation records and saves.
 */
package com.evvirio.elcms.operation.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.operation.model.Complain;
import com.evvirio.elcms.operation.model.view.ComplainCond;

/**
 * 投诉Manager接口
 */
public interface IComplainManager extends IGenericManager<Complain, Long> {
	public Complain implement(Complain comp, ComplainCond compcond);
}
