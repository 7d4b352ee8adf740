/*
 * Stores approval instances through the generic manager. The injected DAO is kept both as the
 * generic dao and in a typed field for instance-specific queries.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.dao.IApprovalInstanceDao;
import com.evvirio.elcms.fp.model.ApprovalInstance;
import com.evvirio.elcms.fp.service.IApprovalInstanceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApprovalInstanceServiceImpl extends GenericManagerImpl<ApprovalInstance, Long> implements
		IApprovalInstanceService {
	
	@Autowired
	private IApprovalInstanceDao approvalInstanceDao;

	@Autowired
	public void setDao(IApprovalInstanceDao dao) {
		this.dao = dao;
		this.approvalInstanceDao = dao;
	}

}
