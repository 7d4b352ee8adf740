/*
 * Data access for MemberConcern entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.MemberConcern;

public interface IMemberConcernDao extends IGenericDao<MemberConcern, Long> {
	
 }
