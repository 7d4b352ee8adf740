/*
 * Data-access contract for ComOrgRelation entities; it adds nothing to the generic DAO.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.ComOrgRelation;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IComOrgRelationDao extends IGenericDao<ComOrgRelation, Long>{

}
