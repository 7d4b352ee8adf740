/*
 * Data access for RoomType records with a Long key, adding a parameterless query for apartment
 * room types.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.dao.IGenericDao;

import java.util.List;

public interface IRoomTypeDao extends IGenericDao<RoomType,Long>{

	/**
	 * 查询公寓房型
	 * @return
	 */
	List<RoomType> apartment();
}
