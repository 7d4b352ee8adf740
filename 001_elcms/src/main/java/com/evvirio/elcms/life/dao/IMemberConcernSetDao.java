/*
 * Data access for MemberConcernSet entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.MemberConcernSet;

public interface IMemberConcernSetDao extends IGenericDao<MemberConcernSet, Long> {
	
 }
