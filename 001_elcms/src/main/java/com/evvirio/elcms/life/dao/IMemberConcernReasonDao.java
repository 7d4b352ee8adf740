/*
 * Data access for MemberConcernReason entities, keyed by Long, through IGenericDao alone.
 */
package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.MemberConcernReason;

public interface IMemberConcernReasonDao extends IGenericDao<MemberConcernReason, Long> {
	
 }
