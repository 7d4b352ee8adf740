package com.evvirio.elcms.property.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.property.model.Maintainer;

/**
 * 责任人Dao接口
 */
public interface IMaintainerDao extends IGenericDao<Maintainer, Long> {

}
