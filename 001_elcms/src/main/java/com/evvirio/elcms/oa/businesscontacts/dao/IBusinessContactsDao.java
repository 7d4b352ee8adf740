package com.evvirio.elcms.oa.businesscontacts.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.oa.businesscontacts.model.BusinessContacts;

/**
 * 联系人信息 Dao 层
 */
public interface IBusinessContactsDao extends IGenericDao<BusinessContacts,Long>{
}
