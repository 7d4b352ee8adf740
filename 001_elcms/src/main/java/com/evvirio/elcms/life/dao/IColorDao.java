/*
 * Data access for PreferColor entities keyed by Long, plus a lookup by member key.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.PreferColor;

import java.util.List;

public interface IColorDao extends IGenericDao<PreferColor, Long> {

	/**
	 * Returns a list, so one member can have several PreferColor rows.
	 */
	List<PreferColor> queryByMemberPK(Long memberPK);

}
