package com.evvirio.elcms.oa.businesscontacts.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.oa.businesscontacts.model.BusinessContacts;

/**
 * 客户接口
 */
public interface IBusinessContactsManager extends IGenericManager<BusinessContacts, Long> {
}
