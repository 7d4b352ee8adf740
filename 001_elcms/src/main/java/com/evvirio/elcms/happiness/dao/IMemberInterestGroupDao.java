/*
 * DAO contract for MemberInterestGroup entities, keyed by Long, with only the generic operations.
 */
package com.evvirio.elcms.happiness.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.happiness.model.MemberInterestGroup;

public interface IMemberInterestGroupDao extends IGenericDao<MemberInterestGroup, Long>{

}
