/*
 * Data access for TravelTool entities keyed by Long, plus a lookup by member key.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.TravelTool;

import java.util.List;

public interface ITravelToolDao extends IGenericDao<TravelTool, Long> {

	/**
	 * Returns a list, so one member can have several TravelTool rows.
	 */
	List<TravelTool> queryByMemberPK(Long memberPK);

}
