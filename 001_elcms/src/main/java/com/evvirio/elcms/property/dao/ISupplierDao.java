package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.Supplier;

/**
 * 供应商Dao接口
 */
public interface ISupplierDao extends IGenericDao<Supplier, Long> {

}
