/*
 * Stores approval process records through the generic manager. The injected DAO is kept both as
 * the generic dao and in a typed field of the process DAO type.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.dao.IApprovalProcessDao;
import com.evvirio.elcms.fp.model.ApprovalProcess;
import com.evvirio.elcms.fp.service.IApprovalProcessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApprovalProcessServiceImpl extends
		GenericManagerImpl<ApprovalProcess, Long> implements
		IApprovalProcessService {

	@Autowired
	private IApprovalProcessDao approvalAcitonDao;

	@Autowired
	public void setDao(IApprovalProcessDao dao) {
		this.dao = dao;
		this.approvalAcitonDao = dao;
	}

}
