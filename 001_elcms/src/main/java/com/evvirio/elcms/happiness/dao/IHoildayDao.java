/*
 * DAO contract for Holiday entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Holiday;

public interface IHoildayDao extends IGenericDao<Holiday, Long>{

}
