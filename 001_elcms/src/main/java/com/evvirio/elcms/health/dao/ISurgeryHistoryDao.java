/*
 * Generic data access for SurgeryHistory entities keyed by Long, plus a per-member list query.
 */
package com.evvirio.elcms.health.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.health.model.SurgeryHistory;

import java.util.List;

public interface ISurgeryHistoryDao extends IGenericDao<SurgeryHistory, Long> {

	List<SurgeryHistory> queryByPKMember(Long pkMember);
}
