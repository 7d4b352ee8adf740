package com.evvirio.elcms.fp.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.fp.model.ApprovalInstance;

/**
 * 一个ApprovalDefine的一次审批过程
 */
public interface IApprovalInstanceDao extends IGenericDao<ApprovalInstance,Long>{

}
