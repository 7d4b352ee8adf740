/*
 * DAO contract for Congratulation entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.Congratulation;

public interface ICongratulationDao extends IGenericDao<Congratulation, Long>{

}
