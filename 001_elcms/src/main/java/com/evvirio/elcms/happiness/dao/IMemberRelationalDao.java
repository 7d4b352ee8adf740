/*
 * DAO contract for MemberRelational entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.MemberRelational;

public interface IMemberRelationalDao extends IGenericDao<MemberRelational, Long>{

}
