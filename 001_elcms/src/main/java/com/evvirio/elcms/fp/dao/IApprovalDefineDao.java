package com.evvirio.elcms.fp.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.fp.model.ApprovalDefine;

/**
 * 表单审批配置
 */
public interface IApprovalDefineDao extends IGenericDao<ApprovalDefine,Long>{

}
