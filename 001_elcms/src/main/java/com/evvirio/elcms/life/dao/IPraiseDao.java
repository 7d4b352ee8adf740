package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.Praise;

/**
 * IPraiseDao数据库操作
 */
public interface IPraiseDao extends IGenericDao<Praise, Long> {

}
