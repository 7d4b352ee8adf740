/*
 * Data access for Newspaper entities keyed by Long, plus a lookup by member key.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.Newspaper;

import java.util.List;

public interface INewspaperDao extends IGenericDao<Newspaper, Long> {

	/**
	 * The member key is passed as a String here, not as a Long.
	 */
	List<Newspaper> queryByMemberPK(String memberPK);

}
