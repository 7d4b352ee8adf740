/*
 * DAO contract for RelationalType entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.RelationalType;

public interface IRelationalTypeDao extends IGenericDao<RelationalType, Long>{

}
