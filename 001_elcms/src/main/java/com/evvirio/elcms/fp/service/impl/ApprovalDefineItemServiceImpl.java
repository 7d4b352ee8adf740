/*
 * Stores the items of an approval definition through the generic manager. saveInDefine also stamps
 * the parent definition with the current time and user, so the definition's setup time and user
 * reflect the latest item change.
 */
package com.evvirio.elcms.fp.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.fp.dao.IApprovalDefineItemDao;
import com.evvirio.elcms.fp.model.ApprovalDefine;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;
import com.evvirio.elcms.fp.service.IApprovalDefineItemService;
import com.evvirio.elcms.fp.service.IApprovalDefineService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApprovalDefineItemServiceImpl extends GenericManagerImpl<ApprovalDefineItem, Long> implements
		IApprovalDefineItemService {
	
	@Autowired
	private IApprovalDefineService approvalDefineService;

	@Autowired
	public void setDao(IApprovalDefineItemDao dao) {
		this.dao = dao;
	}

	@Override
	public ApprovalDefineItem saveInDefine(ApprovalDefineItem approvalDefineItem) {
		// The item is saved first. Its parent definition is then loaded fresh by key, so the stamp
		// is written onto the stored definition and not onto whatever object the item carries.
		approvalDefineItem=save(approvalDefineItem);

		ApprovalDefine app = approvalDefineService.get(approvalDefineItem.getApprovalDefine().getPkApprovalDefine());
		app.setSetupTime(new Date());
		app.setUser(AppContext.curUser());
		approvalDefineService.save(app);
		return approvalDefineItem;
	}

}
