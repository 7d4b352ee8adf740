/*
 * DAO contract for AmusementType entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.AmusementType;

public interface IAmusementTypeDao extends IGenericDao<AmusementType, Long>{

}
