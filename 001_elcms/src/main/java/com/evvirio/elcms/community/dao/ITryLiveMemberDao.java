/*
 * Data access for TryLiveMember records with a Long key, adding a single-record lookup by member
 * key.
 */
package com.evvirio.elcms.community.dao;

import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.core.dao.IGenericDao;

public interface ITryLiveMemberDao extends IGenericDao<TryLiveMember, Long> {
	TryLiveMember getTryLiveMember(Long pkMember);
}
