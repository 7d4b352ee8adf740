package com.evvirio.elcms.consume.dao;

import com.evvirio.elcms.consume.model.Wares;
import com.evvirio.elcms.core.dao.IGenericDao;

/**
 * 商品资料
 *
 */
public interface IWaresDao extends IGenericDao<Wares, Long> {

}
