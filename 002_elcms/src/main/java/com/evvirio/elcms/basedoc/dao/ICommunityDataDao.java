/*
 * Data-access contract for CommunityData entities; it adds nothing to the generic DAO.
 */
package com.evvirio.elcms.basedoc.dao;

import com.evvirio.elcms.basedoc.model.CommunityData;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ICommunityDataDao extends IGenericDao<CommunityData, Long>{

}
