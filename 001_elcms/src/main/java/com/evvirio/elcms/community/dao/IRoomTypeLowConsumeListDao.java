/*
 * Data access for RoomTypeLowConsumeList records through the Long-keyed generic DAO, adding
 * nothing.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.RoomTypeLowConsumeList;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface IRoomTypeLowConsumeListDao extends IGenericDao<RoomTypeLowConsumeList, Long> {

}
