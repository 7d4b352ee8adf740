/*
 * DAO contract for Interest entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Interest;

public interface IInterestDao extends IGenericDao<Interest, Long>{

}
