/*
 * Data access for WaresClass entities: the generic persistence operations plus duplicate checks on
 * a class's name and code.
 */
package com.evvirio.elcms.consume.dao;

import com.evvirio.elcms.consume.model.WaresClass;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 
 * 商品类别资料
 *
 */
public interface IWaresClassDao extends IGenericDao<WaresClass, Long> {

	boolean existWaresClassName(WaresClass waresClass);

	boolean existWaresClassCode(WaresClass waresClass);
}
