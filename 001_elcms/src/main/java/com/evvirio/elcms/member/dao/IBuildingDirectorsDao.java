/*
 * Data access for BuildingDirectors records, using only the generic DAO operations keyed by Long.
 */
package com.evvirio.elcms.member.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.member.model.BuildingDirectors;

public interface IBuildingDirectorsDao extends IGenericDao<BuildingDirectors,Long>{

}
