package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.ContactRecord;

/**
 * 联系记录
 */
public interface IContactRecordDao extends IGenericDao<ContactRecord, Long> {

}
