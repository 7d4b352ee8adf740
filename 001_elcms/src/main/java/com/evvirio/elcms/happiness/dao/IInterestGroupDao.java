/*
 * DAO contract for InterestGroup entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.InterestGroup;

public interface IInterestGroupDao extends IGenericDao<InterestGroup, Long>{

}
