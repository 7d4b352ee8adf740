/*
 * Stores approval definitions through the generic manager. blockup moves a definition to BlockUp,
 * and commit then refuses it because only Setting definitions can start a flow.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.dao.IApprovalDefineDao;
import com.evvirio.elcms.fp.model.ApprovalDefine;
import com.evvirio.elcms.fp.service.IApprovalDefineService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApprovalDefineServiceImpl extends GenericManagerImpl<ApprovalDefine, Long> implements
		IApprovalDefineService {

	@Autowired
	public void setDao(IApprovalDefineDao dao) {
		this.dao = dao;
	}

	@Override
	public ApprovalDefine blockup(ApprovalDefine approvalDefine) {
		approvalDefine.setStatus(ApprovalDefine.Status.BlockUp);
		return save(approvalDefine);
	}

	

}
