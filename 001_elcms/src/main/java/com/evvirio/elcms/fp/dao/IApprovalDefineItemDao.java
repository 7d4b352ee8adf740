package com.evvirio.elcms.fp.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.fp.model.ApprovalDefineItem;

/**
 * 表单审批配置项
 */
public interface IApprovalDefineItemDao extends IGenericDao<ApprovalDefineItem,Long>{

}
