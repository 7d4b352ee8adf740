package com.evvirio.elcms.sale.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.sale.model.PersonalCardowner;

/**
 * 持卡人信息
 */
public interface IPersonalCardownerDao extends IGenericDao<PersonalCardowner, Long> {

}
