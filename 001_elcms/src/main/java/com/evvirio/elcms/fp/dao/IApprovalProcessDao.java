package com.evvirio.elcms.fp.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.fp.model.ApprovalProcess;

/**
 * 单个ApprovalDefineItem的一次审批过程
 */
public interface IApprovalProcessDao extends IGenericDao<ApprovalProcess,Long>{

}
