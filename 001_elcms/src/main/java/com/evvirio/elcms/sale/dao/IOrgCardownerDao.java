package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.OrgCardowner;

/**
 * 持卡人信息
 */
public interface IOrgCardownerDao extends IGenericDao<OrgCardowner, Long> {

}
